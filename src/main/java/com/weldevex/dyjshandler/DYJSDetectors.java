/*
 * Rhino host object exposed to scripts as Detectors, whose static ua function returns an empty
 * array.
 */
package com.weldevex.dyjshandler;

import org.mozilla.javascript.ObjArray;
import org.mozilla.javascript.ScriptableObject;

public class DYJSDetectors extends ScriptableObject
{

	private static final long serialVersionUID = 1L;

	public String getClassName()
	{
		return "Detectors";
	}

	public static Object[] jsStaticFunction_ua()
	{
		return new ObjArray[0];
	}

}
