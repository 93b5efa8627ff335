/*
 * Rhino host object with no members, exposed to scripts as emptyObj.
 */
package com.weldevex.dyjshandler;

import org.mozilla.javascript.ScriptableObject;

public class DYJSEmptyObject extends ScriptableObject
{
	private static final long serialVersionUID = 1L;

	public String getClassName()
	{
		return "emptyObj";
	}

}
