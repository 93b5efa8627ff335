/*
 * Keeps running usage counters in one JSON object that is loaded from a backup file on
 * construction and rewritten to that same file after each counted event. onEvent maps each
 * dispatched event type to a counter key and adds to it through addToKey. It saves only when the
 * event type was one it counts; other types leave both the counters and the file untouched.
 */
package com.weldevex.statistics;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class DYStatisticsMgr extends DYAbstractEventsDispatcher 
{
		
	/**
	 * Maps a counter name to its integer total; never null after construction because
	 * readDataFromFile falls back to an empty object.
	 */
	private JSONObject mStatistics;
	
	public DYStatisticsMgr() {
		readDataFromFile();
	}
	
	private void incrementKey(String key) {
		addToKey(key, 1);
	}
	/**
	 * Creates the key with the given amount on first use, otherwise adds to the stored int. A
	 * JSONException, for example from a stored value that is not a number, is swallowed, so that
	 * counter is left unchanged.
	 */
	private void addToKey(String key,int moreData) {
		try {
			if(mStatistics.has(key)) {					
				mStatistics.put(key, mStatistics.getInt(key)+moreData);
			}
			else {
				mStatistics.put(key, moreData);
			}
		} 
		catch(JSONException exp) {}

	}
	private void writeDataToFile() {
		DYLogger.d("write statistics to file");
		DYFileWriter.serializeToFile(mStatistics.toString(), DYFilePaths.getBackupStatisticsFilePath());
	}
	/**
	 * A missing file (null) and unparsable content both start the counters from zero rather than
	 * failing construction.
	 */
	private void readDataFromFile() {
		String fileData = (String)DYFileReader.deserializeObjectFromFile(DYFilePaths.getBackupStatisticsFilePath());
			
		try {
			if(fileData!= null)
				mStatistics = new JSONObject(fileData);
			else
				mStatistics = new JSONObject();
		}
		catch(JSONException e) {
			mStatistics = new JSONObject();
		}
	}
	
	@Override
	public void onEvent(DYEventMsgHolder msgHolder) 
	{
		  boolean shouldSave = true;
		  
		  switch (msgHolder.getEventType()) {
		    case DY_ON_SERVER_RESPONSE:
		      addToKey("bytesSent", msgHolder.getDYServerResponseEventMsg().getHttpResponse().getBytesSent());
		      addToKey("bytesRecieved", msgHolder.getDYServerResponseEventMsg().getHttpResponse().getBytesRecieved());
		      break;
		    case DY_REPORT_MSGS_SENT:
		      addToKey("msgsSent", msgHolder.getDYSendMsgsEventMsg().getMsgsToSend().size());
		      break;
		    case DY_PAGE_VIEW_CALLED:
		      incrementKey("PageViews");
		      break;
		    case DY_TRACK_UNIT_CALLED:
		      // Each track-unit action gets its own counter, named by the action's string form.
		      incrementKey(msgHolder.getDYTrackUnitEventMsg().getAction().toString());
		      break;
		    case DY_TRACK_EVENT_CALLED:
		      incrementKey("customEventCalled");
		      break;
		    default:
		      shouldSave = false;
		    }
		    
		    if (shouldSave)
		      writeDataToFile();
	}

	@Override
	public void setEventDispatcher(DYEventsDispatcher eventDispatcherRef) {}

	@Override
	public String getName()	{return "DYStatisticsMgr";}

}
