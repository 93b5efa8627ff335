/*
 * Unit tracking message that is both an HTTP message and a dispatcher event: it carries a JSON
 * array of names with a unit action, and reports the MSG_TRACK_UNIT type, method code 1 and an
 * empty page-view section.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONArray;

public class DYTrackUnitEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    private final DYunitAction mAction;
    private final JSONArray mNames;

    public DYTrackUnitEventMsg(JSONArray names, DYunitAction action) {
        mNames = names;
        mAction = action;
    }

    public JSONArray getNames() {
        return mNames;
    }

    public DYunitAction getAction() {
        return mAction;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_TRACK_UNIT;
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
