/*
 * Percent-encodes text with URLEncoder and, when the MelsaLix instance asks for it, writes spaces
 * as %20 instead of '+'.
 */
package com.melsalix.sdk.utils;

import com.melsalix.sdk.MelsaLix;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BKURLEncoder {
	
	public static String encode(String text, String encoding) throws UnsupportedEncodingException {
		//Encoded URL with '%20' instead of '+' when enabled
	    String returnString = URLEncoder.encode(text, encoding);
	   
	    if (MelsaLix.getInstance().isSpacePercentEncoded()) {
	        // After URLEncoder only spaces appear as '+', because a literal '+' comes out as %2B;
	        // "a b+c" ends as "a%20b%2Bc".
	        returnString = returnString.replace("+", "%20");
	    }
	    
	    return returnString;		
	}

}
