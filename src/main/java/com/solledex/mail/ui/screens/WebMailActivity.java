/*
 * Hosts the web mail site inside a WebView and mediates its navigation, file uploads, attachment
 * downloads and push subscription. Creation waits for remote settings to load. init then reads the
 * login, mail and token URLs, makes sure MailManager is initialised, and loads the mail URL either
 * at once or, when ads are on, only after an interstitial closes. Links the page follows pass
 * through processUrlLoading, which swallows app-scheme commands, upgrades plain http, downloads
 * attachments after storage permission, keeps in-domain mail pages in the WebView and hands other
 * links to outside apps. The chrome client holds the page's file-chooser callback until
 * onActivityResult delivers the picked file or nothing.
 */
package com.solledex.mail.ui.screens;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.ads.AdLayout;
import com.solledex.mail.ads.listeners.FullscreenAdListener;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.api.PostNotificationApi;
import com.solledex.mail.utils.Consts;
import com.solledex.mail.utils.PermissionManagerActivity;
import com.solledex.mail.utils.WallaMailSettings;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WebMailActivity extends PermissionManagerActivity
{
	public static final String TAG = "WebMailActivity";

	private RequestQueue mQueue;
	private WebView mWebView;
	private String mMailToken;
	private String loginUrl;
	/**
	 * Mail page URL from settings; its host also defines which hosts processUrlLoading keeps
	 * inside the WebView.
	 */
	private String mainUr;
	/**
	 * URL that initWebView loads; handleSettingsParams sets it to mainUr.
	 */
	private String mUrl;
	private String getTokenUrl;
	/**
	 * Set only in the subscribe success callback and cleared only in the unsubscribe success
	 * callback, so each navigation retries subscription until a request succeeds.
	 */
	private boolean subscribedPushNotifications = false;

	/**
	 * Id of the latest DownloadManager request, written by startDownload and read by onComplete to
	 * find the finished file.
	 */
	private Long downloadId;

	/**
	 * App-scheme URLs the page navigates to as commands; processUrlLoading matches them by exact
	 * string and consumes them instead of loading them.
	 */
	private static final String SHOW_HEADER = "walla://mailpage?action=showheader";
	private static final String HIDE_HEADER = "walla://mailpage?action=removeheader";
	private static final String BACK_SCHEME = "walla://mailpage?action=back";
	private static final String LOGOUT = "logout";
	private WallaChromeClient mWallaChormeClient;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_mail);

		// The WebView is configured only after settings arrive, because every URL it loads comes
		// from them.
		fetchSettings();
	}

	public void onDestroy()
	{
		super.onDestroy();

		// mWebView is assigned only in initWebView, which may not have run yet if the activity
		// closes before settings or the interstitial finish.
		if (mWebView != null)
		{
			mWebView.destroy();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Leaves the activity when there is no WebView yet, no history, or the current URL
		// contains "login"; otherwise Back steps through WebView history.
		if (mWebView == null || !mWebView.canGoBack() || mWebView.getUrl().contains("login"))
		{
			super.onBackPressed();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		else
		{
			mWebView.goBack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Results are routed by request code to the matching chooser callback; other request codes
		// are ignored.
		if (resultCode == RESULT_OK)
		{
			if (mWallaChormeClient != null)
			{
				if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE)
				{
					mWallaChormeClient.setResultValue(data, WallaChromeClient.FILE_RECEIVE_CODE);
				}
				else if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP)
				{
					mWallaChormeClient.setResultValue(data, WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP);
				}
			}
		}
		else
		{
			// A cancelled or failed pick still answers the pending callback, with null, so the
			// page's file input is not left waiting.
			if (mWallaChormeClient != null)
			{
				if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE)
				{
					mWallaChormeClient.setResultValue(WallaChromeClient.FILE_RECEIVE_CODE);
				}
				else if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP)
				{
					mWallaChormeClient.setResultValue(WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP);
				}
			}
		}
	}

	private void fetchSettings()
	{
		// Settings load asynchronously and init runs as their completion callback, so nothing
		// below reads a setting before it exists.
		WallaMailSettings.getInstance(this).init(this::init);
	}

	private void init()
	{
		handleSettingsParams();

		validateMailManagerInitialization();

		registerAndShowAds();
	}

	private void handleSettingsParams()
	{
		loginUrl = WallaMailSettings.getInstance(this).getSettingString("webview_login_url");
		mainUr = WallaMailSettings.getInstance(this).getSettingString("webview_mail_url");
		getTokenUrl = WallaMailSettings.getInstance(this).getSettingString("webview_get_token_url");
		mUrl = mainUr;
	}

	private void validateMailManagerInitialization()
	{
		if (!MailManager.getInstance().isInitialized())
		{
			MailManager.getInstance().init(getApplication(), true, false);
		}
	}

	private void registerAndShowAds()
	{
		// Without ads the WebView loads straight away.
		if (!MailManager.getInstance().ismFusionOn())
		{
			initWebView();
			return;
		}

		Context context = this;

		new AdLayout(
				GeneralUtils.getFullAdUnit(this, "mail/main/"), getApplication(), true, true,
				MailManager.getInstance().getAdsExtraParams(), null)
				.registerForInterstitialAd(new FullscreenAdListener()
				{
					@Override
					public void onAdLoaded(AdManagerInterstitialAd dfpInterstitial)
					{
						super.onAdLoaded(dfpInterstitial);
						AnalyticsTagManager.sendSinglePageView(context, new AnalyticsEvent("AdActivity"));
					}

					@Override
					public void onAdClosed()
					{
						super.onAdClosed();

						// With ads on, the WebView is created and loaded only after the
						// interstitial is dismissed, and the mail page view is reported at that
						// point.
						initWebView();
						sendPageView();
					}
				}, "interstitial_mobile_app", this, false);
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		mWebView = findViewById(R.id.webview);
		mWebView.setFocusable(true);
		mWebView.setFocusableInTouchMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.requestFocus(View.FOCUS_DOWN);

		mWebView.getSettings().setSupportZoom(true);

		// Both clients are attached before loadUrl so the first navigation already goes through
		// processUrlLoading and the chooser handling.
		setDefaultWebViewClient();

		mWallaChormeClient = new WallaChromeClient();
		mWebView.setWebChromeClient(mWallaChormeClient);

		final String customUserAgentString = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.99 Mobile Safari/537.36/Walla";
		// This fixed user agent replaces the WebView default for every request this view makes.
		mWebView.getSettings().setUserAgentString(customUserAgentString);

		mWebView.loadUrl(mUrl);
	}

	private void sendPageView()
	{
		AnalyticsTagManager.sendPageView(this, new AnalyticsEvent(Consts.KEY_MAIL));
	}

	private boolean checkIfWentToLoginWithoutParams(String inUrl)
	{
		// Matches "@ilogin" anywhere in the URL, not only in the path.
		return (inUrl != null && inUrl.contains("@ilogin"));
	}

	private boolean processUrlLoading(String url)
	{
		Log.d(TAG, "shouldOverrideUrlLoading: " + url);

		// With no network it returns true, which cancels the navigation and keeps the current
		// page.
		if (!GeneralUtils.isNetworkAvail(WebMailActivity.this))
		{
			Log.d(TAG, "network not avail");
			return true;
		}

		//if no valid url , return without processing.
		if (url == null)
		{
			// Returning false lets the WebView load the URL itself.
			return false;
		}

		if (checkIfWentToLoginWithoutParams(url))
		{
			return true;
		}

		//if not subscribed yet, try to subscribe (requires a valid session cookie).
		if (!subscribedPushNotifications)
		{
			// Runs on every navigation until a subscribe succeeds; subscribePushNotifications
			// needs the session cookie, which exists only after login.
			subscribePushNotifications();
		}

		if (url.equals(HIDE_HEADER))
		{
			return true;
		}
		else if (url.equals(SHOW_HEADER))
		{
			return true;
		}
		else if (url.contains(LOGOUT))
		{
			// No return here: after unsubscribing, the logout URL falls through to the checks
			// below and is still loaded.
			unSubscribePushNotifications();
		}

		if (url.equals(BACK_SCHEME))
		{
			finish();
			return true;
		}
		else if (url.contains("page-resize"))
		{
			return true;
		}
		else if (url.contains("attachment"))
		{
			// Download starts only once storage permission (request code 1) is granted; returning
			// true keeps the WebView from opening the attachment URL itself.
			requestStoragePermission(new onPermissionRequest()
			{
				@Override
				public void Granted()
				{
					startDownload(url);
				}

				@Override
				public void Denied()
				{
					showExplainDialog(null);
				}
			}, 1);
			return true;
		}

		if (url.startsWith("http") && !url.startsWith("https"))
		{
			String newUrl = "https" + url.substring("http".length());
			mWebView.loadUrl(newUrl);
			return true;
		}

		//catch if link leads to non-app: only the mail and friends hosts of the web mail's domain stay in the app
		URL geturl;
		String host;
		try
		{
			geturl = new URL(url);
			host = geturl.getHost();
			// Example: with mainUr host "mail.example.com", mailDomain is "example.com";
			// "friends.example.com" stays in the WebView, while "news.example.com" (neither mail
			// nor friends) and "mail.other.com" (wrong domain) open in an outside app.
			String mailHost = new URL(mainUr).getHost();
			String mailDomain = mailHost.substring(mailHost.indexOf('.') + 1);
			if (host == null || !(host.equals(mailHost) || host.endsWith("." + mailDomain)) || (!host.contains("mail") && !host.contains("friends")))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			else
			{
				mWebView.loadUrl(url);
			}
		}
		catch (Exception e)
		{
			// A URL that java.net.URL cannot parse, or a bad mainUr, falls back to an outside app.
			Log.e(TAG, "processUrlLoading: " + e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(e);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}

		// Each branch above has already loaded the URL or sent it elsewhere, so the WebView's own
		// navigation is cancelled.
		return true;
	}

	private void subscribePushNotifications()
	{
		if (subscribedPushNotifications) return;
		// The session cookie is read for the OriginUrl setting, not for the page that is loading.
		String url = WallaMailSettings.getInstance(WebMailActivity.this).getSettingString("OriginUrl");

		String cookie = CookieManager.getInstance().getCookie(url);
		if (isCookiesValid(cookie))
		{
			// The cookie string is stored in settings before the subscribe request is sent.
			WallaMailSettings.getInstance(this).setCookies(cookie);

			PostNotificationApi postNotificationApi = new PostNotificationApi(
					WebMailActivity.this,
					response ->
					{
						Log.d(TAG, "subscribePushNotifications");
						subscribedPushNotifications = true;
					},
					error ->
					{
						Log.e(TAG, "subscribePushNotifications: " + error.getMessage());
						FirebaseCrashlytics.getInstance().recordException(error);
					});

			postNotificationApi.subscribe();
		}
		else
		{
			Log.e(TAG, "subscribePushNotifications: isCookiesValid() = false");
		}
	}

	private boolean isCookiesValid(String cookie)
	{
		// Example: "lang=he; scr=abc" splits into two items, and the trimmed second one starts
		// with "scr", so the result is true.
		if (cookie != null && !cookie.isEmpty())
		{
			try
			{
				String[] cookies = cookie.split(";");
				for (String item : cookies)
				{
					if (item.trim().startsWith("scr"))
					{
						return true;
					}
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "unSubscribePushNotifications: " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(e);
			}

			// Logged only when a non-empty cookie string has no "scr" entry; a null or empty
			// cookie returns false silently.
			FirebaseAnalytics.getInstance(this).logEvent("webView_cookies_not_valid", null);
		}

		return false;
	}

	private void unSubscribePushNotifications()
	{
		// Unlike subscribe, this sends the request without checking the cookie or the subscribed
		// flag.
		PostNotificationApi postNotificationApi = new PostNotificationApi(
				WebMailActivity.this,
				response ->
				{
					Log.d(TAG, "unSubscribePushNotifications");
					subscribedPushNotifications = false;
				},
				error ->
				{
					Log.e(TAG, "unSubscribePushNotifications: " + error.getMessage());
					FirebaseCrashlytics.getInstance().recordException(error);
				});

		postNotificationApi.unsubscribe();
	}

	private void getMailToken()
	{
		final String fcmToken = MailManager.getInstance().getFcmToken();
		final String uniqueDeviceID = GeneralUtils.getUniqueDeviceID(MailManager.getInstance().getHostApplication());

		mQueue = Volley.newRequestQueue(MailManager.getInstance().getHostApplication().getApplicationContext());

		final String mUrl = String.format(getTokenUrl, uniqueDeviceID, fcmToken);

		StringRequest stringRequest = new StringRequest(
				Request.Method.GET, mUrl,
				response ->
				{
					try
					{
						handleDoc(response);

						String urlToLoad = String.format(loginUrl, mMailToken,
								uniqueDeviceID, fcmToken);
						mWebView.loadUrl(urlToLoad);
					}
					catch (Exception e)
					{
						Log.e(TAG, "getMailToken: " + e.getMessage());
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				},
				error ->
				{
					Log.e(TAG, "getMailToken: " + error.getMessage());
					FirebaseCrashlytics.getInstance().recordException(error);
				});

		mQueue.add(stringRequest);
	}

	private void handleDoc(String doc)
	{
		final String fileName = System.currentTimeMillis() + ".tmp";

		saveTextFile(fileName, doc, "UTF-8");

		try
		{
			FileInputStream fis = MailManager.getInstance().getHostApplication().getApplicationContext()
					.openFileInput(fileName);
			try
			{
				XmlPullParserFactory pullFTY = XmlPullParserFactory.newInstance();
				pullFTY.setNamespaceAware(true);
				XmlPullParser xpp = pullFTY.newPullParser();
				xpp.setInput(fis, "UTF-8");

				parseXML(xpp);
			}
			catch (Exception e)
			{
				Log.e(TAG, "handleDoc: " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(e);
			}

			fis.close();
		}
		catch (Exception e)
		{
			Log.e(TAG, "handleDoc: " + e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		MailManager.getInstance().getHostApplication().getApplicationContext().deleteFile(fileName);
	}

	/**
	 * Parser for getting the mail token received in xml string.
	 *
	 * @param xpp mail token xml pull parser
	 */
	private void parseXML(XmlPullParser xpp)
	{
		try
		{
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT)
			{
				String name = xpp.getName();
				if ((xpp.getEventType() == XmlPullParser.START_TAG) && (name.equals("AdditionalData")))
				{
					xpp.next();
					this.mMailToken = xpp.getText();
					return;
				}
				else
				{
					xpp.next();
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "eXML(: " + e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	private void saveTextFile(String filename, String data, String charset)
	{
		Log.d(TAG, "Save text file " + filename);
		try
		{
			FileOutputStream fos = MailManager.getInstance().getHostApplication().getApplicationContext()
					.openFileOutput(filename, Context.MODE_PRIVATE);
			if (null != fos)
			{
				BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos, charset));
				out.write(data);
				out.close();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "saveTextFile: " + e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	private void setDefaultWebViewClient()
	{
		mWebView.setWebViewClient(new WebViewClient()
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url)
			{
				// Every link navigation the page makes is decided by processUrlLoading.
				return processUrlLoading(url);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
			}
		});
	}

	private void startDownload(final String url)
	{
		Uri source = Uri.parse(url);

		// If decoding fails, the raw URL is used for the file name.
		String file = url;
		try
		{
			file = URLDecoder.decode(url, "UTF-8");
		}
		catch (Exception e)
		{
			Log.e(TAG, "startDownload: " + e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		// Default name when the URL has no text after its last slash.
		String namefile = "Wallamail_" + System.currentTimeMillis();
		String last = "/";
		int index = file.lastIndexOf(last);
		// Example: ".../attachment/report%20q1.pdf" decodes to "report q1.pdf"; a URL ending in
		// "/" gives index+1 == length and keeps the timestamp name.
		if(index != -1 && index+1 < file.length())
		{
			namefile = file.substring(index+1);
		}

		// The completion receiver is registered again for each download started.
		registerReceiver(onComplete, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		DownloadManager.Request request = new DownloadManager.Request(source);
		request.setDescription("Downloading...");
		request.setTitle(namefile);
		// DownloadManager fetches the file outside the WebView, so the WebView's cookies for this
		// URL are copied into the request to carry the session.
		request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file is saved in the public Downloads folder under namefile, and the system
		// notification stays after completion.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				namefile);


		DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned id is what onComplete later looks up.
		downloadId = manager.enqueue(request);
	}

	BroadcastReceiver onComplete = new BroadcastReceiver()
	{
		// Runs for any completed-download broadcast, but always looks up the latest downloadId;
		// getUriForDownloadedFile gives null unless that download succeeded, in which case nothing
		// happens.
		public void onReceive(Context ctxt, Intent intent)
		{
			DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uriForDownloadedFile = manager.getUriForDownloadedFile(downloadId);
			if (uriForDownloadedFile == null)
			{
				return;
			}
			try
			{
				Intent downloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				// Opens the system downloads list, not the file itself; if no app handles it, a
				// toast is shown instead.
				startActivity(downloadIntent);
			}
			catch (ActivityNotFoundException e)
			{
				Log.e(TAG, "onReceive: " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(e);
				Toast.makeText(ctxt, getResources().getString(R.string.app_not_installed_error), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Bridges the page's file inputs to a system picker. It keeps whichever callback form the
	 * WebView used and answers it when the activity result arrives.
	 */
	private class WallaChromeClient extends WebChromeClient
	{
		/**
		 * Request codes that tell onActivityResult which stored callback form to answer.
		 */
		public static final int FILE_RECEIVE_CODE = 22;
		public static final int FILE_RECEIVE_CODE_LOLLIPOP = 23;

		/**
		 * Single-Uri callback used by the openFileChooser overloads; the array form below is used
		 * by onShowFileChooser.
		 */
		private ValueCallback<Uri> mFilePathCallback;
		private ValueCallback<Uri[]> mFilePathCallbackLolipop = null;

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			// Returning true commits the client to calling filePathCallback later, which
			// setResultValue does.
			mFilePathCallbackLolipop = filePathCallback;
			startFileChooserIntent(FILE_RECEIVE_CODE_LOLLIPOP);
			return true;
		}

		/**
		 * These overloads are not declared by the WebChromeClient base type; each one funnels into
		 * the single-argument form, which stores the callback.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
		{
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
		{
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg)
		{
			mFilePathCallback = uploadMsg;

			startFileChooserIntent(FILE_RECEIVE_CODE);
		}

		private void startFileChooserIntent(int code)
		{
			Intent i = new Intent();
			i.setAction(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");

			// Any openable file type is accepted, and the chooser lets the user pick which app
			// supplies it.
			final Intent chooserIntent = Intent.createChooser(i, "בחר קובץ להעלה");

			if (code == FILE_RECEIVE_CODE)
			{
				startActivityForResult(chooserIntent, FILE_RECEIVE_CODE);
			} else if (code == FILE_RECEIVE_CODE_LOLLIPOP)
			{
				startActivityForResult(chooserIntent, FILE_RECEIVE_CODE_LOLLIPOP);
			}
		}

		public void setResultValue(Intent data, int code)
		{
			if (data != null)
			{
				if (code == FILE_RECEIVE_CODE)
				{
					if (mFilePathCallback != null)
					{
						mFilePathCallback.onReceiveValue(data.getData());
					}
				}
				else if (code == FILE_RECEIVE_CODE_LOLLIPOP)
				{
					if (mFilePathCallbackLolipop != null)
					{
						// The array callback receives the one picked Uri wrapped in a one-element
						// array.
						mFilePathCallbackLolipop.onReceiveValue(new Uri[]{data.getData()});
					}
				}
			}
			// Callbacks are cleared after every result so a later result cannot answer an old
			// request.
			resetCallbacks();
		}

		public void setResultValue(int code)
		{
			if (code == FILE_RECEIVE_CODE)
			{
				if (mFilePathCallback != null)
				{
					mFilePathCallback.onReceiveValue(null);
				}
			}
			else if (code == FILE_RECEIVE_CODE_LOLLIPOP)
			{
				if (mFilePathCallbackLolipop != null)
				{
					mFilePathCallbackLolipop.onReceiveValue(null);
				}
			}
			resetCallbacks();
		}

		public void resetCallbacks() {
			mFilePathCallback = null;
			mFilePathCallbackLolipop = null;
		}
	}
}
