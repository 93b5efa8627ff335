/*
 * Public-field model of a news flash, with one helper that builds a composite identifier.
 */
package com.solledex.objects.main_page;

public class NewsFlash {

	public String ID;
	public String VerticalID;
	public String Path;
	public String Date;
	public String Time;
	public String Title;
	public String Subtitle;
	public String Content;
	public String WriterName;
	public String ProviderName;
	public String Url;

	/**
	 * Joins VerticalID, Path and ID with slashes: "1", "news" and "42" give "1/news/42", and a
	 * null field prints as "null".
	 */
	public String getWallaID(){
		return String.format("%s/%s/%s", VerticalID, Path, ID);
	}
}
