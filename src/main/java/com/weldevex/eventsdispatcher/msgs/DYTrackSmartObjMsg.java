/*
 * Smart object tracking message that is both an HTTP message and a dispatcher event. The
 * constructor fixes the id, the action, the type and a page-view count read from DYJSHandler at
 * that moment. setSmartObjectData then supplies the JSON from which the experiment getters read
 * their fields.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

/**
 * Track Event for a Smart Object
 */
public class DYTrackSmartObjMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    private String mSmartObjId;
    private DYunitAction mAction;
    private String mType;
    private JSONObject mSmartObjData;
    private String mPageViewsNum;

    public DYTrackSmartObjMsg(String smartObjId, DYunitAction action, String type) {
        mSmartObjId = smartObjId;
        mAction = action;
        mType = type;
        //cache the spv for later use
        String spv = DYJSHandler.getInstance().getSpv();
        if (spv == null) {
            spv = "0";
        }
        mPageViewsNum = spv;
    }

    /**
     * The smart object data as it set by the user or assigned from DY.
     */
    public void setSmartObjectData(JSONObject smartObjectData) {
        // Until this is called the data is null: getExpId then returns null, while getVerId and
        // the getters after it need the data set first.
        mSmartObjData = smartObjectData;
    }

    public String getSmartObjId() {
        return mSmartObjId;
    }

    public DYunitAction getAction() {
        return mAction;
    }

    public String getType() {
        return mType;
    }

    public String getExpId() {
        String rv = null;
        try {
            // Gives null if the data or its nested "smartObjectData" object is missing, and an
            // empty string if that object has no "expId".
            rv = mSmartObjData.optJSONObject("smartObjectData").optString("expId");
        } catch (Exception e) {
            //we return null if the user don't set.
        }
        return rv;
    }

    public String getPageViewsNum() {
        return mPageViewsNum;
    }

    public String getVerId() {
        return mSmartObjData.optString("verId");
    }

    public String getVarsToReport() {
        return mSmartObjData.optString("varIdsArr");
    }

    public String getExpVisitId() {
        return mSmartObjData.optString("expVisitId");
    }

    public String getMechanism() {
        return mSmartObjData.optString("mechanism");
    }

    public String getSubMechanisms() {
        return mSmartObjData.optString("subMechanisms");
    }

    public String getExpRi() {
        return mSmartObjData.optString("expRi");
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_TRACK_SMART_OBJECT;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        return null;
    }
}
