package com.weldevex.eventsdispatcher.msgs;

import java.util.HashMap;

/**
 * Sent with DY_SET_SITE_VARS: the site variables (name to value) that replace the user data's.
 */
public class DYSetSiteVarsEventMsg implements DYEventBaseMsgItf {

    private final HashMap<String, String> mSiteVars;

    public DYSetSiteVarsEventMsg(HashMap<String, String> siteVars) {
        mSiteVars = siteVars;
    }

    public HashMap<String, String> getSiteVars() {
        return mSiteVars;
    }
}
