/*
 * Keeps a set of circular location alerts keyed by id, saved to an app-private file, and checks
 * each new location fix against them. The constructor must run first: it stores the service used
 * as the Context for toasts, broadcasts and file access, and loads the saved alerts into the
 * static map shared with SaveData. addAlert, removeAlert and clearAlerts change that map and
 * rewrite the file through SaveData.save. onLocationChanged measures each alert's distance beyond
 * its radius, sends an enter or exit broadcast when the state changes, updates the inside/outside
 * flags, and sets the reminded flag from a time estimate.
 */
package fenronor.pd.service;

import fenronor.pd.internal.GeoUtils;
import fenronor.pd.internal.StringCipher;
import fenronor.pd.service.api.common.Point;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Functionality related to location alerts.
 */
public final class LocationAlert {

    /**
     * Set by the constructor and read by the static methods and by SaveData, so a LocationAlert
     * must exist before alerts are added, removed or saved.
     */
    private static MobilityService service = null;

    private static char[] keyChars = {};
    /**
     * Used in decodeString as pos * xorKey; the result is cast to char, so only the low 16 bits of
     * each product reach the output.
     */
    private static long xorKey = -4099176267866340847L;
    private static int counter = 0;
    private static int seq = 1;


    public LocationAlert(MobilityService service) {
        LocationAlert.service = service;

        // load returns the shared SaveData and fills the static alert map from the file; if the
        // read fails, the alerts read before the failure stay in the map.
        saveData = SaveData.load(this);
        if (saveData == null) {
            saveData = SaveData.getInstance();
        }
    }

    /**
     * A new alert is marked fresh so the next location pass can fire enter or exit without a known
     * earlier state. A second add with an id already present leaves the stored alert unchanged and
     * shows a toast instead.
     */
    public final void addAlert(double latitude, double longitude,
                               long maxDistance, long maxTime, long id,
                               boolean exit, boolean enter,
                               boolean repeat) {

        if (!SaveData.alerts.containsKey(id)) {
            Alert newAlert = new Alert();

            newAlert.latitude = latitude;
            newAlert.longitude = longitude;
            newAlert.maxDistance = maxDistance;
            newAlert.maxTime = maxTime;
            newAlert.id = id;
            newAlert.enter = enter;
            newAlert.exit = exit;
            newAlert.repeat = repeat;
            newAlert.fresh = true;

            SaveData.alerts.put(newAlert.id, newAlert);

            // Rewrites the whole file with every alert in the map, not just the new one.
            SaveData.save();

            MobilityService.log(decodeString('\u0566', 25, 55).intern() +
                    latitude + decodeString('\uc41b', 5, 80).intern() + longitude +
                    decodeString('\0', 8, 85).intern() + maxDistance + decodeString('\0', 5, 93).intern() +
                    maxTime + decodeString('\u050c', 4, 98).intern() + id + decodeString('\0', 6, 102).intern() +
                    exit + decodeString('\u7fd1', 7, 108).intern() + enter + decodeString('\u6ad9', 10, 115).intern() +
                    repeat);
        } else {
            seq = (counter + 19) % 128;
            Toast.makeText(service, decodeString('\ua79c', 55, 0).intern(), 0).show();
        }
    }

    /**
     * The toast for an unknown id is only a notice; the remove, save and log still run, and
     * removing a missing key changes nothing.
     */
    public static void removeAlert(long id) {
        if (!SaveData.alerts.containsKey(id)) {
            Toast.makeText(service, decodeString('\u0efa', 23, 125).intern(), 0).show();
        }

        SaveData.alerts.remove(id);
        SaveData.save();

        MobilityService.log(decodeString('\0', 28, 148).intern() + id);
    }

    public static void clearAlerts() {
        SaveData.alerts.clear();
        SaveData.save();

        MobilityService.log(decodeString('\u3f01', 28, 176).intern());
    }

    /**
     * True when no alerts are held, including before any load or after clearAlerts.
     */
    public static boolean isEmpty() {
        return SaveData.alerts.size() == 0;
    }

    // Decodes a run of the key table, xoring each char with its position and the given mask
    private static String decodeString(char hash, int length, int index) {
        // Reads keyChars from index to index + length - 1, so that run must lie inside the table.
        // Each call builds a new String, which callers then intern.
        char[] chars = new char[length];
        for (int pos = 0; pos < length; pos++)
            chars[pos] = (char) (keyChars[index + pos] ^ pos * xorKey ^ hash);

        return new String(chars);
    }

    /**
     * provider, stopped and moved only choose which reminder estimate applies. The enter and exit
     * decisions depend on the fix and the alert state alone.
     */
    public final void onLocationChanged(int provider, boolean stopped, boolean moved, Location location) {
        // Reset on every call, so reminded reflects only the current fix. Any one alert in the
        // pass can set it.
        this.reminded = false;
        // The first call seeds lastLocation, even with a null fix.
        if (this.lastLocation == null) {
            this.lastLocation = location;
        }

        // A null fix skips every alert, so reminded stays false.
        if (location != null) {
            counter = (seq + 99) % 128;

            // once set, every following alert of this pass is saved as well
            boolean updated = false;
            Iterator<Alert> iter = SaveData.alerts.values().iterator();
            while (iter.hasNext()) {
                Alert a = iter.next();

                Point target = new Point(a.latitude, a.longitude);
                Point lastPoint = new Point(a.lastLatitude, a.lastLongitude);
                double distance = GeoUtils.distance(location, target);
                // Negative means the fix, shrunk by its accuracy, lies within the radius. For
                // example, distance 120, accuracy 30 and maxDistance 100 give -10, which counts as
                // inside.
                double eventDelta = distance - location.getAccuracy() - a.maxDistance;
                // Distance from the last inside fix minus both accuracies. A value of 0 or more
                // means the two accuracy circles do not overlap, so the move away is confirmed.
                double deltaE = GeoUtils.distance(location, lastPoint) - location.getAccuracy() - a.lastAccuracy;

                boolean exitSent = false;
                if (a.exit) {
                    seq = (counter + 95) % 128;

                    // Exit fires when the alert was inside and has moved clearly off its last
                    // inside fix, or when it is fresh, and the fix is now beyond the radius.
                    if (((a.inside && deltaE >= 0) || a.fresh) && eventDelta >= 0) {
                        counter = (seq + 117) % 128;

                        // Both broadcasts carry the current fix, the alert centre, the radius and
                        // the id. The last two extras are exit then enter, here true and false.
                        Intent i = new Intent(decodeString('\0', 39, 204).intern());
                        i.putExtra(decodeString('\ub718', 8, 243).intern(), location.getLatitude());
                        i.putExtra(decodeString('\0', 9, 251).intern(), location.getLongitude());
                        i.putExtra(decodeString('\0', 8, 260).intern(), location.getAccuracy());
                        i.putExtra(decodeString('\0', 13, 268).intern(), a.latitude);
                        i.putExtra(decodeString('\0', 14, 281).intern(), a.longitude);
                        i.putExtra(decodeString('\ud817', 11, 295).intern(), a.maxDistance);
                        i.putExtra(decodeString('\0', 2, 306).intern(), a.id);
                        i.putExtra(decodeString('\0', 4, 308).intern(), true);
                        i.putExtra(decodeString('\u2e04', 5, 312).intern(), false);
                        service.sendBroadcast(i);

                        MobilityService.log(decodeString('\u19f4', 21, 317).intern() + a.id +
                                decodeString('\uc9ca', 5, 338).intern() + a.latitude + decodeString('\uc41b', 5, 80).intern() +
                                a.longitude);
                        exitSent = true;
                    }
                }
                // Enter is only checked when no exit was sent for this alert in the same pass.
                if (!exitSent && a.enter) {
                    seq = (counter + 51) % 128;

                    // Enter fires when the alert was outside, or is fresh, and the fix is now
                    // within the radius.
                    if ((a.outside || a.fresh) && eventDelta < 0) {
                        seq = (counter + 69) % 128;

                        Intent i = new Intent(decodeString('\0', 39, 204).intern());
                        i.putExtra(decodeString('\ub718', 8, 243).intern(), location.getLatitude());
                        i.putExtra(decodeString('\0', 9, 251).intern(), location.getLongitude());
                        i.putExtra(decodeString('\0', 8, 260).intern(), location.getAccuracy());
                        i.putExtra(decodeString('\0', 13, 268).intern(), a.latitude);
                        i.putExtra(decodeString('\0', 14, 281).intern(), a.longitude);
                        i.putExtra(decodeString('\ud817', 11, 295).intern(), a.maxDistance);
                        i.putExtra(decodeString('\0', 2, 306).intern(), a.id);
                        i.putExtra(decodeString('\0', 4, 308).intern(), false);
                        i.putExtra(decodeString('\u2e04', 5, 312).intern(), true);
                        service.sendBroadcast(i);

                        MobilityService.log(decodeString('\u5a1d', 22, 343).intern() + a.id +
                                decodeString('\uc9ca', 5, 338).intern() + a.latitude + decodeString('\uc41b', 5, 80).intern() +
                                a.longitude);
                    }
                }

                // Inside branch: the state changes, and so needs saving, when the alert was not
                // inside before or was still flagged outside.
                if (eventDelta < 0) {
                    if (!a.inside) {
                        updated = true;
                    } else {
                        counter = (seq + 87) % 128;
                        if (a.outside) {
                            updated = true;
                        }
                    }
                    a.inside = true;
                    a.outside = false;

                    // This position becomes the anchor for deltaE on later fixes.
                    a.lastLatitude = location.getLatitude();
                    a.lastLongitude = location.getLongitude();
                    a.lastAccuracy = location.getAccuracy();

                    if (provider == 1) {
                        seq = (counter + 107) % 128;
                        // The margin inside the edge is divided by 50, scaled by 1000 and 30000 is
                        // subtracted. A margin of 2000 gives 10000, so reminded is set once the
                        // fix time plus 10000 ms is before now.
                        if (!moved &&
                                (a.maxDistance - distance - location.getAccuracy()) / 50.0 * 1000.0 - 30000.0 + location.getTime() < System.currentTimeMillis()) {
                            this.reminded = true;
                        }
                    } else if (stopped && !moved &&
                            (a.maxDistance - distance - location.getAccuracy()) / 2.0 * 1000.0 - 60000.0 + location.getTime() < System.currentTimeMillis()) {
                        this.reminded = true;
                    }
                } else {
                    if (a.inside) {
                        seq = (counter + 99) % 128;
                    }

                    // A fix just outside the radius whose circle still overlaps the last inside
                    // fix keeps the alert inside. This is the same test that gates the exit
                    // broadcast, so the flags and broadcasts agree.
                    if (!a.inside || deltaE >= 0 || a.fresh) {
                        if (a.inside || !a.outside) {
                            updated = true;
                        }

                        a.inside = false;
                        a.outside = true;

                        // Only enter alerts get a reminder estimate here, based on eventDelta.
                        // Provider 1 uses divisor 50 with a 30000 offset; other providers must be
                        // stopped and use divisor 2 with a 60000 offset. For example, eventDelta
                        // 500 gives 190000 ms.
                        if (a.enter) {
                            if (provider != 1) {
                                if (stopped) {
                                    seq = (counter + 17) % 128;
                                    if (eventDelta / 2.0 * 1000.0 - 60000.0 + location.getTime() < System.currentTimeMillis()) {
                                        this.reminded = true;
                                    }
                                }
                            } else {
                                seq = (counter + 49) % 128;
                                if (eventDelta / 50.0 * 1000.0 - 30000.0 + location.getTime() < System.currentTimeMillis()) {
                                    counter = (seq + 1) % 128;
                                    this.reminded = true;
                                }
                            }
                        }
                    }
                }

                // Set once per alert, so lastLocation only moves past its seed when at least one
                // alert exists.
                this.lastLocation = location;
                // fresh applies to one pass only; later passes need a real state change.
                a.fresh = false;
                if (updated) {
                    SaveData.save();
                }
            }
        }
    }

    /**
     * Inner class, so each alert holds its creating LocationAlert. SaveData.save writes its fields
     * one by one rather than serialising the object.
     */
    class Alert implements Serializable {
        private static final long serialVersionUID = 1L;

        private LocationAlert owner = LocationAlert.this;

        double longitude;
        long maxTime;
        /**
         * inside and outside both start false. After an alert's first pass exactly one of them is
         * true.
         */
        boolean inside = false;
        double lastLongitude;
        float lastAccuracy;
        double latitude;
        boolean enter;
        double lastLatitude;
        long maxDistance;
        boolean exit;

        private long lastSeen = 0;

        long id;

        boolean repeat;
        boolean outside = false;

        private long lastUpdate = 0;
        /**
         * Not saved, so alerts read by load are not fresh. Their first pass after loading only
         * sets the flags and fires neither enter nor exit.
         */
        boolean fresh = false;
    }

    /**
     * All persistent state is static, so every LocationAlert shares the same alert map and file.
     */
    static class SaveData implements Serializable {
        private static final long serialVersionUID = 1L;
        private static long xorKeyLong = -4330671943130118903L;
        private static int counter = 0;
        private static int counterIndex = 1;

        /**
         * Keyed by alert id. HashMap order decides both the order of saving and the order of
         * evaluation, which need not match insertion order.
         */
        private static HashMap<Long, Alert> alerts = new HashMap<Long, Alert>();

        private static SaveData instance = null;

        private SaveData() {
        }

        /**
         * The result has one char per char of txt2. At each index, StringCipher.step advances the
         * key and txt1 copies, then the output char is txt2[i] xor tkey[(i+3)%4] xor the low 16
         * bits of xorKeyLong.
         */
        private static String unscramble(String txt1, String txt2, String txt3) {
            char[] key = null;
            int step = counter + 53;
            counterIndex = step % 128;
            if (step % 2 != 0) key = txt3.toCharArray();
            else
                key = txt3.toCharArray();
            char[] txt2arr = null;
            step = counter + 47;
            counterIndex = step % 128;
            if (step % 2 != 0) txt2arr = txt2.toCharArray();
            else
                txt2arr = txt2.toCharArray();
            char[] txt1arr = null;
            step = counterIndex + 1;
            counter = step % 128;
            if (step % 2 != 0) txt1arr = txt1.toCharArray();
            else
                txt1arr = txt1.toCharArray();
            // StringCipher.step works on these copies.
            char[] tkey = key.clone();
            char[] ttxt1 = txt1arr.clone();
            tkey[0] = tkey[0];
            ttxt1[2] = ttxt1[2];

            int length = txt2arr.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                StringCipher.step(tkey, ttxt1, i);
                result[i] = (char) (txt2arr[i] ^ tkey[(i + 3) % 4] ^ xorKeyLong);
            }

            return new String(result);
        }

        public static SaveData getInstance() {
            if (instance == null) {
                instance = new SaveData();
            }

            return instance;
        }

        /**
         * File layout: an int count, then for each alert a fixed field order that load reads back
         * the same way. Any exception is swallowed, so a failed save leaves changes only in
         * memory.
         */
        public static void save() {
            try {
                ObjectOutput out = new ObjectOutputStream(service.getApplicationContext().openFileOutput(unscramble("", "", "").intern(), Context.MODE_PRIVATE));
                out.writeInt(alerts.size());

                Iterator it = alerts.values().iterator();
                while (it.hasNext()) {
                    Alert obj = (Alert) it.next();
                    out.writeDouble(obj.latitude);
                    out.writeDouble(obj.longitude);
                    out.writeLong(obj.maxDistance);
                    out.writeDouble(obj.lastLatitude);
                    out.writeDouble(obj.lastLongitude);
                    out.writeFloat(obj.lastAccuracy);
                    out.writeLong(obj.maxTime);
                    out.writeLong(obj.id);
                    out.writeBoolean(obj.enter);
                    out.writeBoolean(obj.exit);
                    out.writeBoolean(obj.repeat);
                }

                out.close();
            } catch (Exception ex) {
            }
        }

        /**
         * Adds to the static map without clearing it, so an id read from the file replaces any
         * entry with that id. Returns the shared instance whether or not the read succeeds.
         */
        public static SaveData load(LocationAlert locationAlert) {
            if (instance == null) {
                instance = new SaveData();
            }

            SaveData obj = instance;
            try {
                ObjectInput in = new ObjectInputStream(service.getApplicationContext().openFileInput(unscramble("", "", "").intern()));
                int size = in.readInt();
                for (int i = 0; i < size; i++) {
                    counter = (counterIndex + 73) % 128;
                    // An inner Alert needs an outer instance, so the caller's LocationAlert is
                    // passed in for this.
                    Alert alert = locationAlert.new Alert();
                    alert.latitude = in.readDouble();
                    alert.longitude = in.readDouble();
                    alert.maxDistance = in.readLong();
                    alert.lastLatitude = in.readDouble();
                    alert.lastLongitude = in.readDouble();
                    alert.lastAccuracy = in.readFloat();
                    alert.maxTime = in.readLong();
                    alert.id = in.readLong();
                    alert.enter = in.readBoolean();
                    alert.exit = in.readBoolean();
                    alert.repeat = in.readBoolean();

                    alerts.put(alert.id, alert);
                }
                in.close();
            } catch (Exception ex) {
            }

            return obj;
        }
    }

    private SaveData saveData;

    /**
     * True after a pass when any alert's time estimate has elapsed; read through the instance's
     * state.
     */
    private boolean reminded = false;
    private boolean active = false;
    private Location lastLocation = null;
}
