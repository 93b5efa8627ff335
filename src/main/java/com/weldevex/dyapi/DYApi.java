package com.weldevex.dyapi;

import android.text.TextUtils;

import com.weldevex.engine.DYEngine;
import com.weldevex.engine.DYPageContext;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;

import org.json.JSONObject;

/**
 * The SDK's entry point, one per process. Its calls go to the engine's shared dispatcher
 * (DYEngine.getDispatcher), so they reach the handlers a DYEngine registered.
 */
public class DYApi {

    private static final DYApi INSTANCE = new DYApi();

    private DYApi() {
    }

    public static DYApi getInstance() {
        return INSTANCE;
    }

    /**
     * Reports a page view, with the same rule as DYEngine.onTrackPageView: page and contextObj must
     * be non-empty, type is not checked, and a null pageContext sends no context. Returns whether the
     * view was sent.
     */
    public boolean trackPageView(String page, String contextObj, String type, DYPageContext pageContext) {
        boolean isLegal = !TextUtils.isEmpty(page) && !TextUtils.isEmpty(contextObj);
        if (isLegal) {
            JSONObject context = pageContext != null ? pageContext.getContext() : null;
            DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_PAGE_VIEW_CALLED,
                    new DYPageViewEventMsg(page, contextObj, type, context)));
        }
        return isLegal;
    }
}
