/*
 * A page-view message whose unique id, name, section and context are final and set only by the
 * constructor. It is sent as MSG_PAGE_VIEW with method code 1.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYPageViewEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final String mUniqueID;
    private final String mName;
    private final String mSection;
    private final JSONObject mContext;

    public DYPageViewEventMsg(String uniqueID, String name, String section, JSONObject context) {

        this.mUniqueID = uniqueID;
        this.mName = name;
        this.mSection = section;
        this.mContext = context;
    }

    public String getUniqueID() {
        return mUniqueID;
    }

    public String getName() {
        return mName;
    }

    public String getSection() {
        return mSection;
    }

    public JSONObject getContext() {
        return mContext;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_PAGE_VIEW;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        // Returns an empty string, not mSection. The section given to the constructor is read only
        // through getSection.
        return "";
    }

}
