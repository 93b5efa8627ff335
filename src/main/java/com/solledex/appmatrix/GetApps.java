/*
 * Downloads an XML list of apps from a URL kept in settings and turns each "item" element into a
 * WallaAppInfo, sorted by its sort index. call() checks the network and then fetches
 * asynchronously. On success, handleDoc writes the text to a private temp file, reopens it as a
 * stream for an XmlPullParser, parses it and deletes the file; the listener then gets onDone(1,
 * 0). A failed fetch reports onDone(1, -1). getResult is meant to be read after onDone.
 */
package com.solledex.appmatrix;

import android.content.Context;
import android.graphics.Color;

import com.lorlemex.helpers.retrofit_services.ServiceManager;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.WallaNewsSettings;

import il.co.solledex.wcl.utils.NetworkUtils;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetApps {
	protected WallaApplication mApp;
	private String mFileName;
	private IGeneralListener mListener;
	/**
	 * Results pile up here and are never cleared, so calling call() twice on the same instance
	 * appends a second copy of every entry.
	 */
	private ArrayList<WallaAppInfo> mApps;

	/***************************************************************/
	/**************************** PUBLIC ****************************/
	/***************************************************************/

	public GetApps(WallaApplication app, IGeneralListener listener ) {
		mApp		= app;
		// The name comes from the clock in milliseconds, so two instances created in the same
		// millisecond would share one temp file.
		mFileName 	= System.currentTimeMillis() + ".tmp";
		mApps 		= new ArrayList<>();
		mListener 	= listener;
	}

	public void call() {
		// With no network this returns without notifying the listener, so a caller waiting on
		// onDone gets no callback.
		if (!NetworkUtils.isNetworkAvail(mApp)) {
			Logger.l("no network - abort call " + this);
			return;
		}

		new ServiceManager().fetchDataAsync(getURL(), new ServiceManager.CallBack() {
			@Override
			public void onSuccess(String text) {
				// Parsing finishes before onDone, so getResult already holds the sorted list when
				// the listener fires. Parse errors are only logged, so success can still arrive
				// with a partial or empty list.
				handleDoc(text);
				mListener.onDone(1, 0);
			}

			@Override
			public void onFail() {
				mListener.onDone(1, -1);
			}
		});
	}

	public ArrayList<WallaAppInfo> getResult() {
		return mApps;
	}
	
	/***************************************************************/
	/**************************** PROTECTED ****************************/
	/***************************************************************/
	
	protected String getURL() {
		// Protected, so a subclass can fetch from another URL; the value comes from the shared
		// settings key "get_apps_url".
		return WallaNewsSettings.getInstance().getSettingString("get_apps_url");
	}
	
	protected void handleDoc(String doc) {
		// The text goes through a file rather than straight to the parser. Writing and reading
		// both use getEncoding, so the bytes round-trip in the same charset.
		saveTextFile(mFileName, doc, getEncoding() );
		
		try {
			FileInputStream stream  = mApp.getApplicationContext().openFileInput(mFileName);


			try{
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(stream, getEncoding());

				parseXML(xpp);
			}
			catch(Exception e){
				// A parser setup or parse error is logged here, and the stream is still closed
				// below.
				Logger.l(e);
			}
			
			stream.close();
		}
		catch (Exception e) {
		}
		
		// Runs whatever happened above, so the temp file never outlives the call.
		mApp.deleteFile(mFileName);
	}

	private void saveTextFile(String fileName, String text, String encoding) {
		Logger.l("Save text file " + fileName + " : " + text);
		
		try {
			// MODE_PRIVATE replaces any earlier file of the same name instead of appending to it.
			FileOutputStream stream = mApp.openFileOutput(fileName, Context.MODE_PRIVATE);
	
			if (stream != null) {
				BufferedWriter writer = new BufferedWriter (new OutputStreamWriter(stream, encoding));
				writer.write(text);
				// Closing flushes the buffered text. Any exception is dropped, which leaves the
				// file absent or partial, and handleDoc then parses whatever is there.
				writer.close();
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Parse XML 
	 * 
	 * @param   xpp  	XmlPullParser
	 * @return  void
	 */
	private void parseXML(XmlPullParser xpp) {
		WallaAppInfo app;
		
		try {
			// Visits every event to the end. START_TAG is tested first, so name.equals is never
			// reached on non-tag events, where getName is null.
			while (XmlPullParser.END_DOCUMENT != xpp.getEventType()) {
				String name = xpp.getName();
				
				if (XmlPullParser.START_TAG == xpp.getEventType() && name.equals("item")) {
					// parseApp consumes the item through its closing tag. The next() below then
					// steps past that END_TAG.
					app = parseApp(xpp);
					
					if (null != app) {
						mApps.add(app);
					}
				}

				xpp.next();
			}
		}
		catch(Exception e){
			Logger.l(e);
		}
		
		// Sorts ascending by mSortIndex; for example, indices 3, 0 and 1 end up in the order 0, 1,
		// 3. An entry without a valid sortIndex keeps 0 and sorts first. Collections.sort is
		// stable, so entries with equal indices keep their document order. The sort also runs
		// after a parse error, over whatever was collected.
		Collections.sort(mApps, new Comparator<WallaAppInfo>(){
		     public int compare(WallaAppInfo lhs, WallaAppInfo rhs) {
		         	return lhs.mSortIndex < rhs.mSortIndex ? -1 : (lhs.mSortIndex > rhs.mSortIndex) ? 1 : 0 ;
		     }
		});			
	}
	
	/**
	 * Parse item. 
	 * 
	 * @param   xpp		XmlPullParser
	 * @return  WallaAppInfo
	 */
	private WallaAppInfo parseApp(XmlPullParser xpp) {
		WallaAppInfo ret;
		boolean end = false;
		
		ret = new WallaAppInfo();
		
		try{
			// The parser is on the item's start tag here, so tag holds "item". The loop ends at
			// the first END_TAG with that same name.
			String tag = xpp.getName();
			end = false;
			String elementName;

			while (!end && XmlPullParser.END_DOCUMENT != xpp.getEventType()) {
				elementName = xpp.getName();
				
				if (XmlPullParser.START_TAG == xpp.getEventType()) {
					if (elementName.equals("logoImgURL")) {
						// Each field reads the event right after its start tag. For an empty
						// element that event is the END_TAG, whose getText is null, so the field
						// becomes null.
						xpp.next();
						ret.mLogoImgUrl = xpp.getText();
					}
					else if (elementName.equals("sortIndex")) {
						xpp.next();
						
						try {
							// A non-numeric index is logged and leaves mSortIndex at 0, but the
							// entry is still kept.
							ret.mSortIndex = Integer.parseInt(xpp.getText());
						}
						catch (Exception e) {
							Logger.l(e);
						}
					}
					else if (elementName.equals("title")) {
						xpp.next();
						ret.mTitle = xpp.getText();
					}
					else if (elementName.equals("titleFontColor")) {
						xpp.next();
						// Color.parseColor throws on a malformed value. That lands in the outer
						// catch, which discards the whole entry, not just the colour.
						ret.mTitleColor = Color.parseColor(xpp.getText());
					}
					else if (elementName.equals("subtitle")) {
						xpp.next();
						ret.mSubtitle = xpp.getText();
					}
					else if (elementName.equals("subtitleFontColor")) {
						xpp.next();
						ret.mSubtitleColor = Color.parseColor(xpp.getText());
					}
					else if (elementName.equals("downloadURL")) {
						xpp.next();
						ret.mDownloadURL = xpp.getText();
					}
					else if (elementName.equals("launchURL")) {
						xpp.next();
						ret.mLaunchURL = xpp.getText();
					}
				}
				else if(XmlPullParser.END_TAG == xpp.getEventType()) {
					// The end tags of child fields have other names, so only the item's own
					// closing tag stops the loop.
					end = elementName.equals(tag);
				}
				
				// The parser is left on the closing tag so that the caller's next() moves past it;
				// advancing here as well would skip one event.
				if (!end) {
					xpp.next();
				}
			}
		}	
		catch(Exception e){
			Logger.l(e);
			// A null return tells parseXML to drop this entry.
			ret = null;
		}		
				
		return ret;		
	}
	
	protected String getEncoding() {
		// Used for both writing and parsing, so overriding it changes both together.
		return "UTF-8";
	}
}
