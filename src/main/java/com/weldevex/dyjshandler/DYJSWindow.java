/*
 * A Rhino scriptable object whose JavaScript class name, as reported to scripts, is window.
 */
package com.weldevex.dyjshandler;

import org.mozilla.javascript.ScriptableObject;

public class DYJSWindow extends ScriptableObject {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClassName() {
        return "window";
    }
}
