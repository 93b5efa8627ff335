package fenronor.pd.service;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import fenronor.pd.internal.ActivityClassifier;
import fenronor.pd.internal.ActivityMonitor;
import fenronor.pd.internal.AppLogger;
import fenronor.pd.internal.DeviceState;
import fenronor.pd.internal.GeoFenceRegistrar;
import fenronor.pd.internal.PoiTracker;
import fenronor.pd.internal.ServiceStarter;
import fenronor.pd.internal.StateMonitor;
import fenronor.pd.internal.StatusCounters;
import fenronor.pd.service.ServiceLoggingSettings.LogType;
import fenronor.pd.service.activityclassification.LimitedQueue;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.usersleepdetection.UserSleepDetection;
import fenronor.pd.service.usersleepdetection.UserSleepState;
import fenronor.pd.service.userstate.EventSource;
import fenronor.pd.service.userstate.LocationStateModel;
import fenronor.pd.service.userstate.UserStateItem;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's background service: it follows the device (in use or not, charging, network) and the
 * user's location, tracks entries and exits of the user's places of interest into user states,
 * runs the location and geofence alerts and the sleep detection, and sets how often it asks for
 * location: every minute while charging, every 5 minutes while the device is in use (mode one),
 * else every 15 minutes (mode two). Its state is kept in static holders its callbacks (the
 * MobilityService$N classes) read and write; the access$N methods are what those callbacks call.
 *
 * The SDK's strings are hidden (fenronor.pd.internal.HiddenStringsException), so the callbacks
 * whose first step decodes one are not registered here: the battery ($1), flag ($2), screen ($4)
 * and network ($10) receivers and the GPS status listener ($12) compare or log hidden strings, and
 * the receivers $3, $21 and $25 listen for actions that are hidden strings. The location listeners
 * ($11, $14), the state monitor ($13), the place tracker ($16) and the headset listener ($22)
 * run. The app's manifest declares neither this service nor the SDK's receivers and activities,
 * so nothing in the app starts it.
 */
public class MobilityService extends Service {

    /** Battery and location counters. */
    static final class BatteryState {
        int batteryStatus = 4;
        boolean pluggedIn;
        /** 1 keeps the update rate fixed: battery and screen changes do not re-evaluate it. */
        long updateMode;
        boolean batteryStatsReset = true;
        long batteryFullTime;
        /** When the device was last unplugged (ms since the epoch). */
        long batteryEventTime;
        float batteryLevel;
        float drainStartLevel;
        float windowStartLevel;
        long batteryLevelTime;
        long windowStartTime;
        long drainStartTime;
        float averageDrainRate;
        float minDrainRate = -1f;
        float maxWindowDrainRate = -1f;
        int locationUpdateCount;
        double lastLatitude;
        double lastLongitude;
    }

    /** Whether the device has a network connection. */
    static final class Connectivity {
        volatile boolean connected;
    }

    /** The location side: whether updates run, the GPS status seen, the last passive fix. */
    static final class LocationState {
        volatile boolean enabled;
        long lastGpsStatusTime;
        int gpsStatusCount;
        boolean hasSatelliteSignal;
        String satelliteLog = "";
        volatile Location lastLocation;
    }

    /** The service's own state. */
    static final class ServiceState {
        int locationUpdateCount;
        boolean broadcastFlag;
        boolean deviceActive;
        /** 1 keeps the update rate fixed: screen changes do not re-evaluate it. */
        long trackingMode;
        long lastEventTime;
        int eventCount;
        /** 1 while location is asked for often, 2 while seldom; 0 before the first evaluation. */
        volatile int currentMode;
        volatile Location lastKnownLocation;
        /** When the service first ran on this device (ms since the epoch). */
        volatile long referenceValue;
        /** This device's id for the SDK, made on first run. */
        volatile String identifier;
        boolean headsetConnected;
    }

    /** The service's settings: its preferences and the user's two main places kept there. */
    static final class Settings {
        final SettingsStore store;

        Settings(SharedPreferences preferences) {
            store = new SettingsStore(preferences);
        }
    }

    /** The service's preferences. */
    static final class SettingsStore {
        private static final String KEY_PRIMARY = "primary_point";
        private static final String KEY_SECONDARY = "secondary_point";

        final SharedPreferences preferences;

        SettingsStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The user's primary place, or null while none is kept. */
        Point getPrimaryPoint() {
            return point(KEY_PRIMARY);
        }

        /** The user's secondary place, or null while none is kept. */
        Point getSecondaryPoint() {
            return point(KEY_SECONDARY);
        }

        private Point point(String key) {
            if (!preferences.contains(key + "_lat") || !preferences.contains(key + "_lng")) {
                return null;
            }
            return new Point(Double.longBitsToDouble(preferences.getLong(key + "_lat", 0)),
                    Double.longBitsToDouble(preferences.getLong(key + "_lng", 0)));
        }
    }

    /** Turns place events into user states, kept in a bounded history. */
    final class UserStateEngine {
        final Dispatcher dispatcher = new Dispatcher();
        final LimitedQueue<UserStateItem> history = new LimitedQueue<>();
    }

    /** Takes the events: args[0] the confidence (Float), args[1] the place (POI). */
    final class Dispatcher {
        void dispatch(EventSource source, Object[] args) {
            float confidence = (Float) args[0];
            POI poi = (POI) args[1];
            UserStateStatus status = source == EventSource.POI_ENTERED ? UserStateStatus.STARTED : UserStateStatus.ENDED;
            UserStateItem item = new UserStateItem(new LocationStateModel(System.currentTimeMillis(), confidence,
                    UserStateLocationType.POI, poi.id), status);
            synchronized (userStateEngine.history) {
                userStateEngine.history.add(item);
            }
            AppLogger.getInstance().log(LogType.GENERAL, source, poi, status, confidence);
        }
    }

    private static final String PREFS_NAME = "fenronor_service";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_REFERENCE = "reference_time";
    private static final long CHARGING_INTERVAL_MS = 60000L;
    private static final long ACTIVE_INTERVAL_MS = 300000L;
    private static final long IDLE_INTERVAL_MS = 900000L;

    static final BatteryState state = new BatteryState();
    static final DeviceState deviceState = DeviceState.getInstance();
    static final Connectivity connectivity = new Connectivity();
    static final LocationState locationState = new LocationState();
    static final ServiceState serviceState = new ServiceState();
    static final StatusCounters statusCounters = new StatusCounters();
    /** The signal-to-noise ratio of each satellite seen, by its PRN. */
    static final Map<Integer, Float> satelliteSnrs = new ConcurrentHashMap<>();
    static final String serviceTag = MobilityService.class.getSimpleName();
    /** Whether the service may run: the user's consent; TermsAndConditions clears it on decline. */
    public static volatile boolean k = true;

    private static volatile MobilityService running;
    private static long callbackNanos;
    private static long callbackCount;

    String batteryStatusText = "";
    LocationManager locationManager;
    BluetoothHeadset bluetoothHeadset;
    POI currentPoi;
    final ActivityClassifier activityClassifier = new ActivityClassifier();
    Settings settings;
    final UserStateEngine userStateEngine = new UserStateEngine();

    private final ActivityMonitor activityMonitor = new ActivityMonitor();
    private final LocationListener activeListener = new MobilityService$11(this);
    private final LocationListener passiveListener = new MobilityService$14(this);
    private Handler handler;
    private PoiTracker poiTracker;
    private LocationAlert locationAlert;
    private UserSleepDetection sleepDetection;
    private long locationIntervalMs;
    private Location previousLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        handler = new Handler(Looper.getMainLooper());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings = new Settings(prefs);
        serviceState.identifier = prefs.getString(KEY_IDENTIFIER, null);
        if (serviceState.identifier == null) {
            serviceState.identifier = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_IDENTIFIER, serviceState.identifier).apply();
        }
        serviceState.referenceValue = prefs.getLong(KEY_REFERENCE, 0);
        if (serviceState.referenceValue == 0) {
            serviceState.referenceValue = System.currentTimeMillis();
            prefs.edit().putLong(KEY_REFERENCE, serviceState.referenceValue).apply();
        }
        deviceState.setMonitor(new StateMonitor(new MobilityService$13(this)));
        poiTracker = new PoiTracker(new MobilityService$16(this));
        locationAlert = new LocationAlert(this);
        sleepDetection = new UserSleepDetection(System::currentTimeMillis, activityMonitor,
                new SleepListener());
        sleepDetection.lastActiveTime = System.currentTimeMillis();
        // The detection starts from awake; it has no state of its own until given one.
        sleepDetection.stateInfo.state = UserSleepState.AWAKE;
        sleepDetection.stateInfo.confidence = 1f;
        sleepDetection.stateInfo.lastChangeTime = System.currentTimeMillis();
        sleepDetection.enabled = true;
        connectHeadsetProfile();
        log("created, id " + serviceState.identifier);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!k) {
            log("no consent: stopping");
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null) {
            if (intent.hasExtra(GeoFenceRegistrar.EXTRA_FENCE_ID)) {
                int fence = intent.getIntExtra(GeoFenceRegistrar.EXTRA_FENCE_ID, -1);
                boolean entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
                log("geofence " + fence + (entering ? " entered" : " left"));
                statusCounters.countSecond();
            }
            String source = intent.getStringExtra(ServiceStarter.EXTRA_SOURCE);
            if (source != null) {
                log("started by " + source);
            }
        }
        requestUpdate(0);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = null;
        stopLocationUpdates();
        deviceState.setMonitor(null);
        if (bluetoothHeadset != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            }
            bluetoothHeadset = null;
        }
        handler.removeCallbacksAndMessages(null);
        log("destroyed after " + callbackCount + " callbacks, " + (callbackNanos / 1000000L) + " ms in them");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void log(String message) {
        AppLogger.getInstance().log(LogType.GENERAL, message);
    }

    /** Whether the device is on a charger (the battery's last broadcast), as last known without one. */
    static boolean isPluggedIn() {
        MobilityService service = running;
        if (service == null) {
            return state.pluggedIn;
        }
        Intent battery = service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return state.pluggedIn;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    static boolean isServiceActive() {
        return running != null;
    }

    /** An event came within 10 minutes of the last one: counted. */
    static void access$4900() {
        serviceState.eventCount++;
    }

    /** A callback that began at the given System.nanoTime() ended: its time is added up. */
    static synchronized void access$5900(long startNanos) {
        callbackNanos += System.nanoTime() - startNanos;
        callbackCount++;
    }

    /** Charging began (true) or ended (false); the end's time is kept. */
    static void access$6200(MobilityService service, boolean charging) {
        if (!charging) {
            state.batteryEventTime = System.currentTimeMillis();
        }
        log(charging ? "charging" : "not charging");
    }

    /** Something changed (the reason's number is logged): the update rate is evaluated again. */
    static void access$6800(MobilityService service, int reason) {
        service.requestUpdate(reason);
    }

    /** Connected: the network's name is read. */
    static void access$7200(MobilityService service, WifiManager wifiManager) {
        if (wifiManager == null) {
            return;
        }
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                deviceState.networkName = info.getSSID();
                deviceState.networkDetailsKnown = true;
            }
        } catch (SecurityException e) {
            deviceState.networkDetailsKnown = false;
        }
    }

    /** A broadcast of the SDK's own: the state is evaluated again. */
    static void access$7800(MobilityService service) {
        service.requestUpdate(3);
    }

    /** The device came into use. */
    static void access$9500(MobilityService service) {
        service.activityMonitor.onActivityDetected(System.currentTimeMillis());
        service.sleepDetection.lastActiveTime = System.currentTimeMillis();
        serviceState.deviceActive = true;
    }

    /** The device went out of use. */
    static void access$9600(MobilityService service) {
        serviceState.deviceActive = false;
    }

    /** The headset profile connected: whether a headset is connected is read. */
    static void access$9800(MobilityService service) {
        BluetoothHeadset headset = service.bluetoothHeadset;
        if (headset == null) {
            return;
        }
        try {
            List<BluetoothDevice> devices = headset.getConnectedDevices();
            serviceState.headsetConnected = !devices.isEmpty();
        } catch (SecurityException e) {
            serviceState.headsetConnected = false;
        }
    }

    /** A broadcast of the SDK's own with its intent: logged, and the state evaluated again. */
    static void access$9900(MobilityService service, Intent intent) {
        log("broadcast " + intent.getAction());
        service.requestUpdate(0);
    }

    /** A broadcast of the SDK's own with its intent: logged, and the state evaluated again. */
    static void access$10000(MobilityService service, Intent intent) {
        log("broadcast " + intent.getAction());
        service.requestUpdate(0);
    }

    /** A new location: places of interest, location alerts and the user's movement follow it. */
    static void access$10100(MobilityService service, Location location) {
        service.onNewLocation(location);
    }

    private void onNewLocation(Location location) {
        serviceState.lastKnownLocation = location;
        boolean moving = location.hasSpeed() && location.getSpeed() > 1f;
        if (moving) {
            activityMonitor.onActivityDetected(System.currentTimeMillis());
        }
        boolean moved = previousLocation != null
                && previousLocation.distanceTo(location) > Math.max(location.getAccuracy(), 10f);
        previousLocation = location;
        poiTracker.update(location);
        locationAlert.onLocationChanged(providerIndex(location.getProvider()), !moving, moved, location);
    }

    private static int providerIndex(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            return 0;
        }
        if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            return 1;
        }
        return 2;
    }

    private void requestUpdate(int reason) {
        serviceState.lastEventTime = System.currentTimeMillis();
        statusCounters.countFirst(reason);
        state.pluggedIn = isPluggedIn();
        long interval;
        if (state.pluggedIn) {
            interval = CHARGING_INTERVAL_MS;
        } else if (serviceState.deviceActive) {
            interval = ACTIVE_INTERVAL_MS;
        } else {
            interval = IDLE_INTERVAL_MS;
        }
        serviceState.currentMode = interval == IDLE_INTERVAL_MS ? 2 : 1;
        if (interval != locationIntervalMs) {
            startLocationUpdates(interval);
        }
        sleepDetection.update();
        AppLogger.getInstance().debug(LogType.DEBUG, "update", reason, "mode", serviceState.currentMode);
    }

    private void startLocationUpdates(long intervalMs) {
        stopLocationUpdates();
        boolean fine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (locationManager == null || (!fine && !coarse)) {
            locationState.enabled = false;
            return;
        }
        try {
            String provider = fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, intervalMs, 0f, activeListener, Looper.getMainLooper());
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, intervalMs, 0f, passiveListener,
                    Looper.getMainLooper());
            locationIntervalMs = intervalMs;
            locationState.enabled = true;
        } catch (SecurityException | IllegalArgumentException e) {
            locationState.enabled = false;
            log("no location updates: " + e.getMessage());
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(activeListener);
            locationManager.removeUpdates(passiveListener);
        }
        locationIntervalMs = 0;
        locationState.enabled = false;
    }

    private void connectHeadsetProfile() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            adapter.getProfileProxy(this, new MobilityService$22(this), BluetoothProfile.HEADSET);
        } catch (SecurityException e) {
            log("no headset state: " + e.getMessage());
        }
    }

    /** The sleep detection's view of the user, and its results logged. */
    private final class SleepListener implements UserSleepDetection.UserSleepListener {
        @Override
        public void onSleepUpdated(float confidence) {
            log("sleeping, confidence " + confidence);
        }

        @Override
        public void onSleepEnded(float confidence) {
            log("awake, confidence " + confidence);
        }

        @Override
        public boolean isMoving() {
            Location last = serviceState.lastKnownLocation;
            return last != null && last.hasSpeed() && last.getSpeed() > 1f;
        }

        @Override
        public boolean isActive() {
            return serviceState.deviceActive;
        }
    }
}
