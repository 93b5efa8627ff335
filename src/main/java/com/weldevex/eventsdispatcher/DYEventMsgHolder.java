/*
 * Pairs a DYEvents tag with a message stored only as DYEventBaseMsgItf, and offers one accessor
 * per concrete message class that casts the stored message to that class. A listener reads
 * getEventType first and then calls the accessor that matches it. The holder never checks that the
 * type and the message agree, so the sender must choose them together. Both fields are set only in
 * the constructor and have no setters, so the pairing stays fixed while the dispatcher hands the
 * same holder to every listener.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYClearSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYDelegetaSetEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYEventBaseMsgItf;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYRunJSEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSendMsgsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetAffinitiesMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartObjMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;

/**
 * This is a simple wrapper class that pairs an event type with its message.
 */
public class DYEventMsgHolder
{
    // Hold the type of the msg.
    private DYEvents mEventType;

    /**
     * The payload, typed as the base interface. Its concrete class is known only through the event
     * type the sender paired it with.
     */
    private DYEventBaseMsgItf mMsg;

    /**
     * Neither argument is checked. A null msg makes every getter return null rather than throw,
     * because casting null always succeeds.
     */
    public DYEventMsgHolder(DYEvents eventType, DYEventBaseMsgItf msg)
    {
        this.mMsg = msg;
        this.mEventType = eventType;
    }

    public DYEvents getEventType()
    {
        return mEventType;
    }

    /*
     * This section should return known implementation of DYEventBaseMsgItf
     */

    public DYInitEventMsg getDYInitEventMsg()
    {
        // The cast is checked only at run time. Calling this on a holder built with, for example,
        // a DYPageViewEventMsg throws ClassCastException here, and the same holds for every getter
        // below.
        return (DYInitEventMsg)mMsg;
    }

    public DYDelegetaSetEventMsg getDYDelegetaSetMsg()
    {
        return (DYDelegetaSetEventMsg)mMsg;
    }

    public DYRunJSEventMsg getDYRunJSEventMsg()
    {
        return (DYRunJSEventMsg)mMsg;
    }

    public DYSendMsgsEventMsg getDYSendMsgsEventMsg()
    {
        return (DYSendMsgsEventMsg)mMsg;
    }

    public DYServerResponseEventMsg getDYServerResponseEventMsg()
    {
        // DYDownloadFileMsg sends this class with DY_ON_SERVER_RESPONSE once a download completes,
        // whatever the status code.
        return (DYServerResponseEventMsg)mMsg;
    }

    public DYOnNewLocationEventMsg getDYOnNewLocationEventMsg()
    {
        return (DYOnNewLocationEventMsg)mMsg;
    }

    public DYTrackCustomEventMsg getDYTrackCustomEventMsg()
    {
        return (DYTrackCustomEventMsg)mMsg;
    }

    public DYTrackUnitEventMsg getDYTrackUnitEventMsg()
    {
        return (DYTrackUnitEventMsg)mMsg;
    }

    public DYPageViewEventMsg getDYPageViewEventMsg()
    {
        return (DYPageViewEventMsg)mMsg;
    }

    public DYSetSiteVarsEventMsg getDYSetSiteVarsEventMsg()
    {
        return (DYSetSiteVarsEventMsg)mMsg;
    }

    public DYClearSiteVarsEventMsg getDYClearSiteVarsEventMsg()
    {
        return (DYClearSiteVarsEventMsg)mMsg;
    }

    public DYSetUserDataEventMsg getDYSetUserDataEventMsg()
    {
        return (DYSetUserDataEventMsg)mMsg;
    }

    public DYErrorLogMsg getDYErrorLogEventMsg() {
        // DYErrorLogMsg re-dispatches itself with DY_ON_EXCEPTION_HAPPENED, so a holder of that
        // type carries a DYErrorLogMsg for this getter.
        return (DYErrorLogMsg) mMsg;
    }

    public DYStateChangedMsg getDYStateChanged()
    {
        return (DYStateChangedMsg)mMsg;
    }

    public DYCustomHttpMsg getDYCustomHttpMsg()
    {
        return (DYCustomHttpMsg)mMsg;
    }

    public DYGestureRecognizedMsg getDYGestureRecognized() { return (DYGestureRecognizedMsg)mMsg; }

    public DYActivityLifeCycleChangedMsg getDYActivityLifeCycleChangedMsg()
    {
        return (DYActivityLifeCycleChangedMsg)mMsg;
    }

    public DYTrackSmartObjMsg getDYTrackSmartObjMsg() {return (DYTrackSmartObjMsg) mMsg;}

    public DYSmartObjFinishLoadingMsg getDYSmartObjFinishLoadingMsg(){return (DYSmartObjFinishLoadingMsg) mMsg;}
    
    public DYGetRecommendationMsg getDYGetRecommendationMsg() { return (DYGetRecommendationMsg)mMsg;}

    public DYSetAffinitiesMsg getDYSetAffinitiesMsg() { return (DYSetAffinitiesMsg)mMsg;}

    /**
     * DYGetRecommendationMsg sends this class with DY_TRACK_RCOM_EVENT when a recommendation
     * response contains slots.
     */
    public DYTrackRcomEvent getDYTrackRcomEvent(){return (DYTrackRcomEvent)mMsg;}

    public DYLoadSmartObjectMsg getDYLoadSmartObjject() {return (DYLoadSmartObjectMsg) mMsg;}

}
