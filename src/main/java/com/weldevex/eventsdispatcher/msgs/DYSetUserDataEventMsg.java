/*
 * A user-data message sent as MSG_USER_IDENTIFIER. It splits the external user id out of the given
 * JSON and keeps the rest of that JSON as the payload.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYSetUserDataEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final JSONObject mUserData;
    private final String mExternalUserID;

    public DYSetUserDataEventMsg(JSONObject userData) {

        // The constructor below removes "externalUserID" from the caller's own JSONObject, so the
        // caller's object loses that key. A missing key gives null, and a value that is not a
        // String throws ClassCastException.
        this.mUserData = userData;

        // Taking ExternalUserID out of the json.
        this.mExternalUserID = (String) mUserData.remove("externalUserID");
    }


    public JSONObject getUserData() {
        return mUserData;
    }

    public String getExternalUserID() {
        return mExternalUserID;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_USER_IDENTIFIER;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        return "";
    }
}
