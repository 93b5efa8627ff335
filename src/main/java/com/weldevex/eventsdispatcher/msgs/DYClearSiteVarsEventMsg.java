package com.weldevex.eventsdispatcher.msgs;

/**
 * Sent with DY_CLEAR_SITE_VARS: the names of the site variables to remove from the user data.
 */
public class DYClearSiteVarsEventMsg implements DYEventBaseMsgItf {

    private final String[] mNames;

    public DYClearSiteVarsEventMsg(String[] names) {
        mNames = names;
    }

    public String[] getNames() {
        return mNames;
    }
}
