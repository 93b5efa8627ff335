package net.ixvino.artisdk.api;

import android.view.View;

import java.net.URLDecoder;

import net.ixvino.artisdk.impl.a.a;
import net.ixvino.artisdk.impl.g.f;
import net.ixvino.artisdk.impl.g.i;
import net.ixvino.artisdk.impl.g.m;

import org.json.JSONException;
import org.json.JSONObject;

public class AMInitParams {
	
	private static final String LOG_TAG = "HDK:: " + AMInitParams.class.getSimpleName();

	public static final String KEY_INIT_TIMEOUT_IN_SECONDS = "initTimeout";
	public static final String KEY_PUBLISHER_ID = "publisherID";
	public static final String KEY_VIDEO_ID = "videoID";
	public static final String KEY_VIDEO_URL = "videoURL";
	public static final String KEY_IS_EXTERNAL_AD_PLAYER = "isExternalAdPlayer";
	public static final String KEY_SITE_KEY = "siteKey";
	public static final String KEY_CONTENT_DETAILS = "contentDetails";

	public static final String KEY_PLATFORM = "platform";
	public static final String KEY_UUID = "uuid";
	public static final String KEY_ADID = "adid";
	public static final String KEY_LAT = "lat";
	public static final String KEY_LON = "lon";
	
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_IS_LIVE = "isLive";

	public static final String KEY_GENDER = "gender";
	public static final String KEY_AGE = "age";

	public static final String KEY_CD_PROGRAM_NAME = "programName";
	public static final String KEY_CD_SEASON = "season";
	public static final String KEY_CD_EPISODE = "episode";
	public static final String KEY_CD_GENRE = "genre";
	public static final String KEY_CD_DURATION = "duration";

	
	private static final String PLATFORM_TYPE = "HDK";
	private String platform = PLATFORM_TYPE;
	private String uuid;
	private String adid;
	private double lat;
	private double lon;
	
	
	private View targetUIView;
	private JSONObject params;

	
	public AMInitParams(View targetUIView, JSONObject initParams) {
		
		this.targetUIView = targetUIView;
		this.params = initParams;
		
		f.a(params);
		
		try {
			
			//save the site key
			a.a().a(initParams.getString(KEY_SITE_KEY));
			
			//get the adid
			adid = m.a(targetUIView.getContext()).d();
			
		} catch (JSONException e) {

			i.b(LOG_TAG, "", e);
		}
		
	}

	public View getTargetUIView() {
		
		return targetUIView;
	}

	
	public long getInitTimeout(long defaultValue) {
		
		try {
			if (params.has(KEY_INIT_TIMEOUT_IN_SECONDS))
				defaultValue = params.getLong(KEY_INIT_TIMEOUT_IN_SECONDS);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}

		return defaultValue;
	}

	public String getPublisherID() {

		String result = "";

		try {
			if (params.has(KEY_PUBLISHER_ID))
				result = params.getString(KEY_PUBLISHER_ID);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}

		return result;
	}

	public String getVideoID() {

		String result = "";

		try {
			if (params.has(KEY_VIDEO_ID))
				result = params.getString(KEY_VIDEO_ID);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}

		return result;
	}

	public boolean isExternalAdPlayer() {

		boolean result = false;

		try {
			if (params.has(KEY_IS_EXTERNAL_AD_PLAYER))
				result = params.getBoolean(KEY_IS_EXTERNAL_AD_PLAYER);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}

		return result;
	}

	public String getVideoUrl() {

		String result = "";

		try {
			result = URLDecoder.decode(params.getString(KEY_VIDEO_URL),
					"UTF-8");
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}

		return result;
	}

	

	public void setUuid(String uuid) {
		
		this.uuid = uuid;
	}

	public void setAdid(String adid) {
		
		this.adid = adid;
	}

	public String getAdid() {
		
		return adid;
	}

	public void setLat(double lat) {
		
		this.lat = lat;
	}

	public void setLon(double lon) {
		
		this.lon = lon;
	}
	
	public JSONObject toJSONObject() {
		
		//add the platform field
		try {
			params.put(KEY_PLATFORM, platform);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}
		
		//add the uuid
		try {
			params.put(KEY_UUID, uuid);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}
		
		//add the adid
		try {
			params.put(KEY_ADID, adid);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}
		
		//add the lat
		try {
			params.put(KEY_LAT, lat);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}
		
		//add the lon
		try {
			params.put(KEY_LON, lon);
		} catch (Exception e) {

			i.b(LOG_TAG, "", e);

		}
		
		
		return params;
	}
	
	
	
	

}
