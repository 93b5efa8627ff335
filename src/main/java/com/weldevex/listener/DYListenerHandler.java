/*
 * Relays SDK events to the single listener the app registers. onEvent takes in listener
 * registration, experiments-ready, smart-object-loaded and state-change messages. State changes
 * also toggle a dev-mode flag. That flag, together with a registered listener, gates the ready and
 * init callbacks through okToSend. Smart-object results skip that gate and only need a listener to
 * be set.
 */
package com.weldevex.listener;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.state.DYInitState;

public class DYListenerHandler extends DYAbstractEventsDispatcher {

    /**
     * Replaced by each DY_LISTENER_SET message. It is null until the first one arrives, and while
     * null every callback is silently dropped.
     */
    private DYListenerItf mListener;
    /**
     * Starts true, so callbacks flow until a DEV_MODE_CONNECTED state arrives. A later
     * DEV_MODE_DISCONNECTED turns them back on.
     */
    private boolean mDevModeDisconnected = true;
 
    @Override
    public void onEvent(DYEventMsgHolder msg) {
        switch (msg.getEventType()) {
            case DY_LISTENER_SET:
                mListener = msg.getDYDelegetaSetMsg().getListener();
                // Covers a listener registered after the JS handler is already ready. Any earlier
                // ready event was dropped because mListener was null, so without this check the
                // new listener would never hear that experiments are ready.
                notifyIfNeeded();
                break;
                
            case DY_ON_EXPERIMENTS_READY:
                sendExperimentsUpdatedAndReady();
                break;
                
            case DY_SMART_OBJECT_FINISH_LOADING:
                notifySmartObjFinishLoading(msg.getDYSmartObjFinishLoadingMsg());
                break;
                
            case DY_STATE_CHANGED:
                switch (msg.getDYStateChanged().getStateEnum()) {
                    case INIT_STATE:
                        DYInitState initState = msg.getDYStateChanged().getState().getInitState();
                        sendInitReply(initState);
                        break;
                    case DEV_MODE_CONNECTED:
                        mDevModeDisconnected = false;
                        break;
                    case DEV_MODE_DISCONNECTED:
                        mDevModeDisconnected = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private boolean okToSend(){
        // Both conditions are required. A registered listener still gets no ready or init callback
        // while dev mode is connected.
        return (mListener != null && mDevModeDisconnected);
    }
    
    private void sendExperimentsUpdatedAndReady(){
        if (okToSend()){
            mListener.experimentsUpdatedAndReady();
        }
    }

    private void sendInitReply(DYInitState initState){
        if (okToSend()){
            mListener.initReply(initState);
        }
    }

    @Override
    public String getName() {
        return "DYListenerHandler";
    }

    private void notifySmartObjFinishLoading(DYSmartObjFinishLoadingMsg msg) {
        // Reads the field once into a local so the null check and the call use the same reference.
        // The dev-mode flag is not consulted here, so results are delivered even while dev mode is
        // connected.
        DYListenerItf listener = mListener;
        if (listener != null) {
            listener.onSmartObjectLoadResult(msg.getSmartObjId(), msg.getData(), msg.getWebView());
        }
    }
    
    private void notifyIfNeeded(){
        if (DYJSHandler.getInstance().isReady()){
            sendExperimentsUpdatedAndReady();
        }
    }

    /**
     * Left empty. The shown code of this handler never dispatches events of its own, so it keeps
     * no dispatcher.
     */
    @Override
    public void setEventDispatcher(DYEventsDispatcher eventDispatcher) {
        
    }

}
