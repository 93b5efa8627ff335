/*
 * Turns dispatched SDK events into outgoing server messages, queueing most of them and flushing
 * them in batches once the device is online, the init reply has arrived and user data is ready for
 * reports. onEvent routes each event type to a handler. Most handlers go through addToQueue on the
 * executor, and checkIfToSendMsg then either flushes at once or leaves the batch for the
 * fixed-rate message timer. Replies come back through handleServerResponse, which clears the
 * per-type in-flight flag in mMsgReturned; an init reply also starts script and data file
 * downloads and the files update timer. A preview gesture opens a TCP dev-mode session whose
 * replies redirect those downloads and publish state-changed events. setEventDispatcher must run
 * before any path that notifies mDispatcher.
 */
package com.weldevex.http.messages;

import com.solledex.network.HostOverride;
import com.weldevex.dyapi.DYApi;
import com.weldevex.dyconstants.DYConstants;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSendMsgsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartObjMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYStateHandler;
import com.weldevex.tcp.DYTcpClient;
import com.weldevex.tcp.DYTcpListenerITF;
import com.weldevex.ui.DYNotificationHandler;
import com.weldevex.ui.DYUIUtils;
import com.weldevex.userdata.DYUserDataHandler;

import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class DYMsgQueueHandler extends DYAbstractEventsDispatcher implements DYTcpListenerITF {
    /**
     * Shared by executor tasks and timer threads. Messages enter only through addToQueue and leave
     * only through sendMsgsToServer.
     */
    private DYMsgQueue mMsgQueue = new DYMsgQueue();
    private DYMsgProcessor mMsgProcessor = new DYMsgProcessor();
    private DYEventsDispatcher mDispatcher;
    private DYTimer mMsgTimer;
    private DYTimer mFilesUpdateTimer;
    private DYTcpClient mTCPClient;
    /**
     * One flag per DYHttpMsgType, indexed by ordinal; true means no request of that type is
     * waiting for a reply. setMsgSent clears a flag, handleServerResponse sets it again, and every
     * access locks on the array itself.
     */
    private boolean[] mMsgReturned = new boolean[DYHttpBaseMsg.DYHttpMsgType.values().length];

    //used to store the scripts urls received when dev mode connects
    private JSONObject mDevModeConnectUrls;

    public DYMsgQueueHandler() {
        // With every flag starting true, the first request of each type can go out without waiting
        // for any reply.
        Arrays.fill(mMsgReturned, true);
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    /**
     * The queue size is read on the calling thread before the task is scheduled, so the task
     * decides using that snapshot even if more messages arrive meanwhile. An empty queue schedules
     * nothing.
     */
    private void checkIfToSendMsg(final boolean pTimerTriggered) {
        final int actualQueueSize = mMsgQueue.size();

        if (actualQueueSize == 0) {
            return;
        }

        DYRunnable task = new DYRunnable("sendMsgCheck") {
            @Override
            public void onRun() throws Exception {
                DYLogger.v("checkIfToSendMsg started");

                boolean sendMsgs = true;

                if (!haveInternet()) {
                    DYLogger.d("No internet, waiting");
                    sendMsgs = false;
                } else {
                    DYLogger.v("internet available, continuing");
                }

                int maxQueueSize = DYSettingsHandler.getSettings().getMaxQueueSize();

                // When an init message is at the head, only that one message is sent this round
                // and the rest are held back, so init always reaches the server before the
                // messages behind it.
                if (mMsgQueue.isInitFirst()) {
                    DYLogger.d("init first,sending init");
                    sendMsgsToServer(1);
                    sendMsgs = false;
                } else {
                    DYLogger.v("init not first ");
                }

                // Even after init has been sent, queued messages wait until the init reply has set
                // its flag and user data reports ready.
                if (!getMsgReturned(DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) || !DYUserDataHandler.getInnerUserData().isUserDataReadyForReports()) {
                    DYLogger.d("init didn't returned ");
                    sendMsgs = false;
                }

                DYLogger.d("queueSize: ", actualQueueSize, ", maxQueueSize: ", maxQueueSize);

                // Example: with maxQueueSize 10 and 3 queued, a call from addToQueue (false)
                // waits, while a timer tick (true) flushes up to getMaxMsgToFlush; with 10 queued,
                // either caller flushes.
                if (sendMsgs) {
                    sendMsgs = !(actualQueueSize < maxQueueSize && !pTimerTriggered); //checks if we need to wait for timer or not.
                }

                if (sendMsgs) {
                    sendMsgsToServer(DYSettingsHandler.getSettings().getMaxMsgToFlush());
                }

                DYLogger.d("sending msgs: ", sendMsgs);

                DYLogger.v("checkIfToSendMsg ended");
            }
        };

        // Runs on the executor, so the DNS lookup in haveInternet never blocks the thread that
        // raised the event.
        getExecuter().execute(task);
    }

    private void startAndConfigureMsgTimer() {
        DYLogger.d("configuring msg timer ");
        // The interval is stored as a string; a non-numeric value throws NumberFormatException out
        // of this method.
        int timerInterval = Integer.parseInt(DYSettingsHandler.getSettings().getSendMsgsIntervalSec());
        if (mMsgTimer != null) {
            // The timer is restarted only when the configured interval has changed. A fresh
            // TimerTask is built each time because a java.util.TimerTask instance can be scheduled
            // only once.
            if (timerInterval != mMsgTimer.getTimerInterval()) {
                mMsgTimer.setTimerTask(getMsgTask());
                mMsgTimer.startFixRateTimer(timerInterval);
                DYLogger.d("rescheduling  msg timer");
            } else {
                DYLogger.d("doing nothing with  msg timer");
            }
        } else {
            mMsgTimer = new DYTimer("MsgTimer", getMsgTask());
            mMsgTimer.startFixRateTimer(timerInterval);
            DYLogger.d("creating msg timer");
        }
    }

    private TimerTask getMsgTask() {
        return new TimerTask() {
            @Override
            public void run() {
                DYLogger.d("msgTimerTask triggered");
                // Timer ticks pass true so that a partly filled queue is still flushed once per
                // interval.
                checkIfToSendMsg(true);
            }
        };
    }

    /**
     * Follows the same reschedule-on-change pattern as the message timer, using the refresh
     * interval. It is called after the init reply, after the dev-mode URLs are sent and after
     * every settings reply.
     */
    private void startAndConfigureFilesUpdateTimer() {
        int timerInterval = Integer.parseInt(DYSettingsHandler.getSettings().getRefreshSettingsIntervalInSeconds());

        if (mFilesUpdateTimer != null) {
            if (timerInterval != mFilesUpdateTimer.getTimerInterval()) {
                mFilesUpdateTimer.setTimerTask(getUpdatefilesTask());
                mFilesUpdateTimer.startFixRateTimer(timerInterval);
                DYLogger.d("rescheduling files update timer");
            } else {
                DYLogger.d("doing nothing with files update timer");
            }
        } else {
            mFilesUpdateTimer = new DYTimer("SettingsTimer", getUpdatefilesTask());
            mFilesUpdateTimer.startFixRateTimer(timerInterval);
            DYLogger.d("creating files update timer");
        }
    }

    private TimerTask getUpdatefilesTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Downloads are requested only when online and after the init reply.
                // sendDownloadFilesReq then also skips any type whose previous request has not
                // returned.
                boolean haveInternet = haveInternet();
                boolean initReturned = getMsgReturned(DYHttpBaseMsg.DYHttpMsgType.MSG_INIT);
                if (haveInternet && initReturned) {
                    sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS);
                    sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA);
                } else {
                    DYLogger.d("Cant send  download files req internet=", haveInternet, ", initialized=", initReturned);
                }
            }
        };
    }

    private void sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType type) {
        // The flag is cleared before sending, so a later tick will not repeat this type until
        // handleServerResponse sees its reply.
        if (getMsgReturned(type)) {
            DYLogger.d("sending request: ", type);
            setMsgSent(type);
            sendFilesDownloadRequest(type, getFilesInfo(type));
        } else {
            DYLogger.d("Cant send ", type, " req, last req didnt returned yet");
        }
    }

    private void sendFilesDownloadRequest(DYHttpBaseMsg.DYHttpMsgType type, HashMap<String, String> filesInfo) {
        if (filesInfo != null) {
            ArrayDeque<DYHttpBaseMsg> msgs = new ArrayDeque<DYHttpBaseMsg>();
            DYHttpBaseMsg msg;

            // Each key becomes the local file name by replacing "URL" with ".bin", so a key
            // "mainURL" saves to "main.bin"; the value is the download address.
            for (Map.Entry<String, String> curEntry : filesInfo.entrySet()) {
                String saveFileName = curEntry.getKey().replace("URL", ".bin");
                // Names that fail isPlainFileName are logged and dropped, while the rest of the
                // map is still processed.
                if (!isPlainFileName(saveFileName)) {
                    DYLogger.w("Skipping download with invalid file name=", saveFileName);
                    continue;
                }
                msg = new DYDownloadFileMsg(curEntry.getValue(), type, saveFileName);
                msgs.add(msg);
            }

            // Nothing is sent when the map is null or every entry was skipped.
            if (msgs.size() > 0) {
                DYLogger.d("Start sending file downloading msgs to server msgType=", type);
                mMsgProcessor.startSendingMsgsToServer(msgs);
            }
        }
    }

    private HashMap<String, String> getFilesInfo(DYHttpBaseMsg.DYHttpMsgType type) {
        HashMap<String, String> info = null;

        // Any type other than scripts or data falls through and returns null, which
        // sendFilesDownloadRequest treats as nothing to download.
        switch (type) {
            case MSG_GET_SCRIPTS:
                info = DYStateHandler.getState().getScriptUrls();
                break;

            case MSG_GET_DATA:
                info = DYStateHandler.getState().getDataUrls();
                break;
        }

        DYLogger.d("Get download files info list=", type, ", map=", info);

        return info;
    }

    private void setMsgReturned(DYHttpBaseMsg.DYHttpMsgType type) {
        synchronized (mMsgReturned) {
            mMsgReturned[type.ordinal()] = true;
        }
    }

    private void setMsgSent(DYHttpBaseMsg.DYHttpMsgType type) {
        synchronized (mMsgReturned) {
            mMsgReturned[type.ordinal()] = false;
        }
    }

    private boolean getMsgReturned(DYHttpBaseMsg.DYHttpMsgType type) {
        synchronized (mMsgReturned) {
            return mMsgReturned[type.ordinal()];
        }
    }

    /**
     * Enqueueing and the optional check run in one executor task, so the check always sees the
     * message just added.
     */
    private void addToQueue(final DYHttpBaseMsg msg, final boolean pForceCheck) {
        DYRunnable task = new DYRunnable("addToQueue") {
            @Override
            public void onRun() throws Exception {
                DYLogger.d("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", MsgType ", msg.getMsgType(), " added to queue,force check: ", pForceCheck);
                mMsgQueue.addToQueue(msg);
                // Passing false leaves the message queued until the next timer tick or the next
                // forced check; the init retry path uses this.
                if (pForceCheck) {
                    checkIfToSendMsg(false);
                }
            }
        };
        getExecuter().execute(task);

    }

    private void sendMsgsToServer(int numMsgsCount) {
        ArrayDeque<DYHttpBaseMsg> msgsToSend = new ArrayDeque<DYHttpBaseMsg>();

        // Example: with getMaxMsgToFlush 20, 7 queued and numMsgsCount 1, msgsToFlush becomes
        // min(20, 7) = 7, then min(1, 7) = 1, which is how init is sent alone.
        int msgsToFlush = Math.min(DYSettingsHandler.getSettings().getMaxMsgToFlush(), mMsgQueue.size());
        msgsToFlush = Math.min(numMsgsCount, msgsToFlush); //check if number to flush is smaller than msgs to flush.
        DYLogger.d("sending ", msgsToFlush, " msgs.");

        msgsToSend.addAll(mMsgQueue.getFromQueue(msgsToFlush));
        startSendingMsgs(msgsToSend);
    }

    private void startSendingMsgs(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        if (msgsToSend.size() > 0) {
            sendAndNotifyMsgs(msgsToSend);
        }
    }

    /**
     * The batch goes to the processor first, and DY_REPORT_MSGS_SENT then carries the same deque
     * to listeners.
     */
    private void sendAndNotifyMsgs(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        if (msgsToSend.size() > 0) {
            mMsgProcessor.startSendingMsgsToServer(msgsToSend);
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_REPORT_MSGS_SENT, new DYSendMsgsEventMsg(msgsToSend)));
        }
    }

    private boolean haveInternet() {
        boolean result = false;
        try {
            // Connectivity is judged by resolving the REST host through DNS. A failed lookup
            // throws, and any exception leaves the result false.
            InetAddress address = InetAddress.getByName(requestHost());

            /* Resolving the host fails with an exception if there is no internet connection */
            result = !address.equals("");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The host the REST requests go to: the app's host-override setting's when it is set
     * (HostOverride), else the settings' REST host.
     */
    private static String requestHost() {
        DYSettingsGetterItf settings = DYSettingsHandler.getSettings();
        // HttpUrl.parse returns null for a string it cannot parse, and in that case the raw REST
        // host setting is used instead.
        HttpUrl url = HttpUrl.parse(HostOverride.rewrite(settings.getBackendScheme() + settings.getRestHost()));
        return url != null ? url.host() : settings.getRestHost();
    }

    public void handleServerResponse(DYHttpResponse response) {
        DYLogger.d("msg recieved: ", response.getMsgType());
        // The flag is set for every reply type, errors included, before the type-specific handling
        // runs.
        setMsgReturned(response.getMsgType());
        // Only init and settings replies need follow-up here; other types just clear their flag.
        switch (response.getMsgType()) {
            case MSG_INIT:
                handleInitResponse(response);
                break;
            case MSG_SETTINGS:
                startAndConfigureFilesUpdateTimer();
                break;
        }
    }

    private void handleInitResponse(DYHttpResponse response) {
        // A failed init is requeued without a forced check, so the retry waits for the next timer
        // tick; its flag was already set to returned, so later checks are not blocked meanwhile.
        if (response.isError())  // If we got error during the request, keep on trying
        {
            DYLogger.w("init msg has been added again");
            addToQueue(response.getMsg(), false);
        } else {
            addUrlsAndSend(response.getResponseJson());
        }
    }

    /**
     * Handles both the init reply and the stored dev-mode connect payload. The "scriptsURL" and
     * "dataURL" objects are each optional, and both kinds of download go out as one batch.
     */
    private void addUrlsAndSend(JSONObject json) {
        ArrayDeque<DYHttpBaseMsg> msgs = new ArrayDeque<DYHttpBaseMsg>();
        JSONObject urls = json.optJSONObject("scriptsURL");
        if (urls != null) {
            addDownloadMsgs(urls, DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS, msgs);
        }

        urls = json.optJSONObject("dataURL");
        if (urls != null) {
            addDownloadMsgs(urls, DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA, msgs);
        }

        mMsgProcessor.startSendingMsgsToServer(msgs);
        // Both flags are cleared after the batch is handed over, so the files timer will not
        // request these types again until their replies arrive.
        setMsgSent(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS); //sets the flag of downloading scripts to false because we already sent the request.
        setMsgSent(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA); //sets the flag of downloading data to false because we already sent the request.

        // Started here so periodic file refreshes begin only after the first downloads have been
        // issued.
        startAndConfigureFilesUpdateTimer();
    }

    private void addDownloadMsgs(JSONObject json, DYHttpBaseMsg.DYHttpMsgType msgType, ArrayDeque<DYHttpBaseMsg> deque) {
        DYHttpBaseMsg msg;
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = null;
            // A key whose value cannot be read as a string is logged and left out, and the loop
            // continues with the next key.
            try {
                value = json.getString(key);
            } catch (JSONException e) {
                DYLogger.e(new StringBuilder("Failed to extract url from json err=").append(e.getMessage()));
            }

            if ((value != null)) {
                String saveFileName = key.replace("URL", ".bin");
                if (!isPlainFileName(saveFileName)) {
                    DYLogger.w("Skipping download with invalid file name=", saveFileName);
                    continue;
                }
                msg = new DYDownloadFileMsg(value, msgType, saveFileName);
                deque.add(msg);
            }
        }
    }

    private static boolean isPlainFileName(String name) {
        // Accepts only a single non-empty path component. It rejects null, "." and "..", and any
        // name containing '/', '\\' or a NUL character.
        return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    private void handleTrackEvent(DYTrackCustomEventMsg event) {
        addToQueue(event, true);
    }

    private void handleTrackUnit(DYTrackUnitEventMsg event) {
        addToQueue(event, true);
    }

    private void handleTrackSmartObj(DYTrackSmartObjMsg curSmartObj) {
        DYJSHandler jsHandler = DYJSHandler.getInstance();
        String id = curSmartObj.getSmartObjId();
        // The message is queued only when it has an id and the JS handler holds data for it;
        // otherwise it is dropped without sending. The log variation for its type is attached
        // before queuing.
        if (id != null && jsHandler.isSoDataExsist(id)) { //send the smart object msg only if it has an id and logging data
            curSmartObj.setSmartObjectData(jsHandler.getSmartObjectLogVariation(id, curSmartObj.getType()));
            addToQueue(curSmartObj, true);
        }
    }

    private void handlePageView(DYPageViewEventMsg curMsg) {
        addToQueue(curMsg, true);
    }

    private void handleSetUserData(DYSetUserDataEventMsg curMsg) {
        addToQueue(curMsg, true);
    }

    @Override
    public void onEvent(DYEventMsgHolder event) {
        // Event types not listed here are ignored.
        switch (event.getEventType()) {
            case DY_INIT_CALLED:
                handleInitCalled(event.getDYInitEventMsg());
                break;

            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(event.getDYServerResponseEventMsg().getHttpResponse());
                break;

            case DY_TRACK_EVENT_CALLED:
                handleTrackEvent(event.getDYTrackCustomEventMsg());
                break;

            case DY_TRACK_UNIT_CALLED:
                handleTrackUnit(event.getDYTrackUnitEventMsg());
                break;

            case DY_PAGE_VIEW_CALLED:
                handlePageView(event.getDYPageViewEventMsg());
                break;

            case DY_SET_USER_DATA:
                handleSetUserData(event.getDYSetUserDataEventMsg());
                break;

            case DY_ON_EXCEPTION_HAPPENED:
                handleException(event.getDYErrorLogEventMsg());
                break;

            case DY_SEND_MSGS_TO_SERVER:
                handleSendMsgs(event.getDYCustomHttpMsg());
                break;

            case DY_GESTURE_RECOGNIZED:
                handleGestureRecognized(event.getDYGestureRecognized());
                break;

            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChange(event.getDYActivityLifeCycleChangedMsg());
                break;

            case DY_TRACK_SMART_OBJECT:
                handleTrackSmartObj(event.getDYTrackSmartObjMsg());
                break;

            case DY_GET_RECOMMENDATION:
                handleGetRecommendation(event.getDYGetRecommendationMsg());
                break;

            case DY_TRACK_RCOM_EVENT:
                handleTrackRcomEvent(event.getDYTrackRcomEvent());
                break;

        }
    }

    private void handleTrackRcomEvent(DYTrackRcomEvent curMsg) {
        DYLogger.d("handleTrackRcomEvent called");
        addToQueue(curMsg, true);
    }

    private void handleGetRecommendation(DYGetRecommendationMsg pGetRecommendation) {
        // Recommendations are sent at once, outside the queue and its init and connectivity gates.
        // An unknown widget id is answered with a null result, when a listener is set.
        JSONObject curWidget = DYJSHandler.getInstance().getWidgetById(pGetRecommendation.getWidgetId());
        if (curWidget != null) {
            pGetRecommendation.setWidget(curWidget);
            ArrayDeque<DYHttpBaseMsg> curMsgToSend = new ArrayDeque<DYHttpBaseMsg>();
            curMsgToSend.add(pGetRecommendation);
            mMsgProcessor.startSendingMsgsToServer(curMsgToSend);
        } else {
            DYRecommendationListenerItf listener = pGetRecommendation.getListener();
            if (listener != null) {
                listener.onRecommendationResult(null);
            }
        }
    }

    private void handleActivityChange(DYActivityLifeCycleChangedMsg pStateChangedMsg) {
        switch (pStateChangedMsg.getState()) {
            case ACTIVITY_RESUMED:
                // Each resumed activity is reported as a page view, with its local class name
                // passed as both of the first two arguments.
                String current = pStateChangedMsg.getActivity().getLocalClassName();
                DYApi.getInstance().trackPageView(current, current, null, null);
                break;

            default:
                break;
        }
    }

    private void handleException(DYErrorLogMsg event) {
        DYLogger.d("on handleException");
        addToQueue(event, true);
    }

    /**
     * Custom HTTP messages also skip the queue and its gates; they are sent immediately and
     * reported as sent.
     */
    private void handleSendMsgs(DYCustomHttpMsg event) {
        ArrayDeque<DYHttpBaseMsg> msgs = new ArrayDeque<DYHttpBaseMsg>();
        msgs.add(event);
        sendAndNotifyMsgs(msgs);
    }

    private void handleInitCalled(DYInitEventMsg event) {
        DYLogger.d("on init called");
        // Init is queued with a forced check, and the message timer is then set up. A repeated
        // init call reschedules the timer only if the interval setting has changed.
        addToQueue(event, true);
        startAndConfigureMsgTimer();
    }

    private void handleGestureRecognized(DYGestureRecognizedMsg pGestureRecognized) {
        switch (pGestureRecognized.getGesture()) {
            case PREVIEW_EXP_GESTURE:
                onDevModeRecognized();
                break;

            default:
                break;
        }
    }

    private void showConnectedNotif() {
        DYNotificationHandler.showPreviewNotif();
    }

    private void onDevModeRecognized() {
        // Any existing dev-mode client is stopped first, so only one session is open at a time.
        if (mTCPClient != null) {
            mTCPClient.stopClient();
        }
        DYUIUtils.showPreviewExperimentsToast();

        // The dev mode server is reached through the app's host-override setting when it is set.
        HttpUrl devModeUrl = HttpUrl.parse(HostOverride.rewrite("http://" + DYConstants.devModeAddr + ":" + DYConstants.devModePort));
        mTCPClient = new DYTcpClient(devModeUrl.host(), devModeUrl.port(), this);
        JSONObject curReq = DYUserDataHandler.getInnerUserData().toJson();
        try {
            // The request is the user-data JSON plus an "action" of "startDevMode". A
            // JSONException from put is ignored and the request is sent anyway.
            curReq.put("action", "startDevMode");
        } catch (JSONException e) {
        }

        mTCPClient.sendMessage(curReq.toString());
    }

    @Override
    public void callbackMessageReceiver(String message) {
        try {
            JSONObject curObj = new JSONObject(message);
            // Messages that are not JSON, or that have a missing or unknown "response" value, are
            // ignored, and every message is logged afterwards.
            switch (curObj.optString("response")) {
                case "devModeConnected":
                    devModeConnected(curObj);
                    break;
                case "devModeDisconnected":
                    devModeDisconnected();
                    break;
                case "devModeUpdated":
                    HandleDevModeUpdate(curObj);
                    break;
            }
        } catch (JSONException e) {

        }

        DYLogger.d("socket: message: ", message);
    }

    private void HandleDevModeUpdate(JSONObject curObj) {
        // Unless the update carries "varToPreview", files are downloaded again from the stored
        // connect payload; listeners get DEV_MODE_UPDATED in either case.
        if ((mDevModeConnectUrls != null) && !curObj.has("varToPreview")) {
            addUrlsAndSend(mDevModeConnectUrls);
        }
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_UPDATED, curObj)));
    }

    private void devModeConnected(JSONObject curObj) {
        showConnectedNotif();
        // The payload is kept only when it has a "scriptsURL" object; HandleDevModeUpdate later
        // re-sends it through addUrlsAndSend.
        mDevModeConnectUrls = curObj.optJSONObject("scriptsURL") != null ? curObj : null;
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_CONNECTED, curObj)));
    }

    private void devModeDisconnected() {
        // Saved URLs are restored and modification tracking is reset before scripts are requested
        // again. The request is skipped if a scripts request is still waiting for its reply.
        DYStateHandler.getState().resetLastFileModification();
        DYStateHandler.getState().restoreUrlsFromPref();
        DYNotificationHandler.hidePreviewNotif();
        sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS);
        mDevModeConnectUrls = null;
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_DISCONNECTED, null)));
    }

    @Override
    public void connectionOpened() {
        DYLogger.d("socket: Connection opened ");
    }

    @Override
    public void connectionClosed() {
        DYLogger.d("socket: Connection closed ");
        // A closed socket is handled like a disconnect reply, so both paths restore the saved URLs
        // and notify listeners.
        devModeDisconnected();
    }

    @Override
    public String getName() {
        return "DYMsgQueueHandler";
    }
}
