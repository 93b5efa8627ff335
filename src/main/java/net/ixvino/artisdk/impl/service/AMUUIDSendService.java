package net.ixvino.artisdk.impl.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;

import net.ixvino.artisdk.impl.f.a.b;
import net.ixvino.artisdk.impl.g.i;
import net.ixvino.artisdk.impl.g.j;
import net.ixvino.artisdk.impl.g.m;

public class AMUUIDSendService extends IntentService {

    private static final String TAG = "HDK:: " + AMUUIDSendService.class.getSimpleName();

	public AMUUIDSendService() {
		super(AMUUIDSendService.class.getSimpleName());
	}

	
	
	private StringBuilder toQueryString(HashMap<String, String> params) {

		StringBuilder postParams = new StringBuilder();

		for (String key : params.keySet()) {
			String value = params.get(key);
			
			postParams.append(key).append("=").append(value).append("&");
		}

		return postParams;
	}
	
	
	
	private void handleIntent(Intent intent) {
		
		i.a(TAG, "AMUUIDSendService performing...");
        
		try {
			Uri uri = intent.getData();

			if (uri != null) {

				if (uri.toString().contains("sendInfo")) {

					// sendInfo
					sendInfo(uri);
				} else if (uri.toString().contains("setValue")) {

					// set value
					setValue(uri);
				} else {

					// unknown
					new b(getApplicationContext()).b("Unknown uri: " + uri.toString());
				}
			}
		} catch (Exception e) {

			i.b(TAG, "", e);
		}
		
	}
	
	/*
	 * Posts all query parameters of the uri, the stored values and the
	 * package name to the decoded targetURL, with the id appended.
	 */
	
	private void sendInfo(Uri uri) {
		
		try {
			String id = uri.getQueryParameter("id");
			String targetURL = uri.getQueryParameter("targetURL");
			
			if (TextUtils.isEmpty(id) || TextUtils.isEmpty(targetURL))
				return;
			
			StringBuilder queryParams = buildQueryString(uri);
			
			targetURL = URLDecoder.decode(targetURL, "UTF-8");

			StringBuilder postParams = queryParams.append(toQueryString(m.a(getApplicationContext()).e()));
			postParams.append("package").append("=").append(getApplicationInfo().packageName);
			
			j.a((targetURL + "?id=" + id), postParams.toString(), "POST");
					

		} catch (Exception e) {

			i.b(TAG, "", e);
		}
		
	}
	
	private StringBuilder buildQueryString(Uri uri) {

		StringBuilder queryParams = new StringBuilder();

		Set<String> params = uri.getQueryParameterNames();
		for (String key : params) {

			String value = uri.getQueryParameter(key);

			queryParams.append(key).append("=").append(value).append("&");
		}

		return queryParams;

	}
	
	
	/*
	 * setValue?k=key&v=value
	 * Stores the value under the given key.
	 */
	
	private void setValue(Uri uri) {
		String k = uri.getQueryParameter("k");
		String v = uri.getQueryParameter("v");

		m.a(getApplicationContext()).b(k, v);
	}

	@Override
	public void onDestroy() {
		

        i.a(TAG, "AMUUIDSendService destroying...");

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		handleIntent(intent);
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		handleIntent(intent);
		
		return super.onStartCommand(intent, flags, startId);
	}

}
