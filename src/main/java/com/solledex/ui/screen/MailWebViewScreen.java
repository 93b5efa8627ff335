/*
 * Shows a web mail site inside a WebView and turns some of its navigations into native actions.
 * processUrlLoading sorts each navigation: mailpage action URLs toggle the header or close the
 * screen, and login URLs start a token request whose XML reply is parsed to build a login URL.
 * Configured download prefixes go to DownloadManager after a storage permission check, URLs with a
 * host load in the WebView, and everything else goes to an external app. Header state is shared
 * through ADS_DID_LOAD and mIsScrollRemoved: showing the header puts the WebView back in its
 * scroll container and starts ads, and hiding it moves the WebView to the root view. The nested
 * chrome client keeps the file chooser callbacks until onActivityResult completes them.
 */
package com.solledex.ui.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.PermissionManager;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MailWebViewScreen extends BaseWallaActivity {

	public static final String ARG_NAME = "name";
	public static final String ARG_URL = "url";
	public static final String ARG_ENAME = "ename";
	public static final String ARG_DFP_NAME = "dfp_ename";

	/**
	 * These three URLs are matched with equals in processUrlLoading, so a URL that differs in any
	 * way, such as an extra query parameter, falls through to normal handling.
	 */
	private final String BACK_SCHEME = "walla://mailpage?action=back";
	private final String HIDE_HEADER = "walla://mailpage?action=removeheader";
	private final String SHOW_HEADER = "walla://mailpage?action=showheader";
	/**
	 * Matched with contains, so any URL holding this substring shows the action bar again but
	 * still runs through the later checks.
	 */
	private final String LOGOUT = "logout";
	private String FRIENDS_URL;
	private String OLD_MAIL_URL;
	/**
	 * Format patterns used in getMailToken: the token request takes the device ID and then the
	 * push token, and the login URL takes the mail token, the device ID and the push token.
	 */
	private String PUSH_API_MAIL_GET_TOKEN;
	private String MAIL_ILOGIN_URL;

	private String mUrl;
	private String mName;
	private String mEname;
	private String mDfpEname;
	private WallaChromeClient mWallaChormeClient;
	private WebView mWebView;

	private ActionBar mActionBar;
	private ScrollView mScrollVIew;
	private Context mContext;
	private RequestQueue mQueue;
	private Handler mHandler;
	/**
	 * Set by parseXML from the text after the first AdditionalData start tag. If no such tag
	 * arrives, it keeps its previous value, which is null on first use.
	 */
	private String mMailToken;
	private RelativeLayout mRootView;
	/**
	 * True once showHeader has started ads. hideHeader resets it, so the next showHeader runs the
	 * ad setup again.
	 */
	private boolean ADS_DID_LOAD = false;
	/**
	 * True while the WebView sits directly in the root view instead of the scroll container.
	 * addScroll and removeScroll check it, so repeated calls do nothing.
	 */
	private boolean mIsScrollRemoved = false;
	private LinearLayout mLinearView;

	/**************************** Life Cycles ****************************/

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// The settings are read before init loads the first page, since navigation handling and
		// the token request format against them.
		FRIENDS_URL = WallaNewsSettings.getInstance().getSettingString("mail_friends_prefix");
		OLD_MAIL_URL = WallaNewsSettings.getInstance().getSettingString("mail_old_prefix");
		PUSH_API_MAIL_GET_TOKEN = WallaNewsSettings.getInstance().getSettingString("api_mail_get_token");
		MAIL_ILOGIN_URL = WallaNewsSettings.getInstance().getSettingString("api_mail_ilogin");
		mContext = this;
		mHandler = new Handler();
		setContentView(R.layout.mail_webview_screen);
		// mName must be set by the caller, because onCreateOptionsMenu uses both its text and its
		// length for the title.
		mName = this.getIntent().getStringExtra(ARG_NAME);
		mUrl = this.getIntent().getStringExtra(ARG_URL);
		mEname = this.getIntent().getStringExtra(ARG_ENAME);
		mDfpEname = this.getIntent().getStringExtra(ARG_DFP_NAME);
		initMenu();
		init();
		WallaApplication.getInstance().sendGoogleAnalyticsPageView(Consts.ANALYTICS_MAIL);
	}

	@Override
	protected void onMenuItemClicked(int spinnerCurrInd, String arg1) {
		// The click index points into the shared menu vertical list, and the chosen vertical's ID
		// is passed to the main screen as "vid".
		VerticalSummary vSummary = WallaAPI.getInstance(MailWebViewScreen.this).mMenuVertialSummaries
				.get(spinnerCurrInd);
		Intent intent = new Intent(MailWebViewScreen.this, MainScreen.class);
		intent.putExtra("vid", vSummary.ID);
		startActivity(intent);
	}

	private void init() {
		mRootView = (RelativeLayout) findViewById(R.id.mail_root_view);
		mScrollVIew = (ScrollView) findViewById(R.id.scroll_webview);
		mLinearView = (LinearLayout) findViewById(R.id.container_webview);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setFocusable(true);
		mWebView.setFocusableInTouchMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.getSettings().setSupportZoom(true);
		// On older API levels, take focus on touch-up before enabling focus in touch mode
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mWebView.setFocusableInTouchMode(false);
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							if (!v.hasFocus()) {
								v.requestFocus();
								mWebView.setFocusableInTouchMode(true);
							}
							break;
					}
					// Returning false lets the WebView still handle the touch itself, so scrolling
					// and clicks keep working.
					return false;
				}
			});
		}
		// The client is installed before loadUrl, so navigations started from the first page
		// already pass through processUrlLoading.
		setDefaultWebViewClient();
		mWallaChormeClient = new WallaChromeClient();
		mWebView.setWebChromeClient(mWallaChormeClient);
		// A fixed mobile user agent with an app suffix is sent for every request from this
		// WebView.
		mWebView.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.99 Mobile Safari/537.36/Walla");
		mWebView.loadUrl(mUrl);
	}

	private boolean checkIfWentToLoginWithoutParams(String aUrl) {
		// Any URL containing "@ilogin", wherever it appears, counts as a login; null gives false.
		return aUrl != null && aUrl.contains("@ilogin");
	}
	
	private void getMailToken() {
		// An empty string is used when no push token is stored, and it is still formatted into
		// both URLs.
		String pushToken = WallaApplication.getInstance().getSharedPrefs().getPrefString("Walla_Push_Notification_Token", "");
		final String uniqueDeviceID = GeneralUtils.getUniqueDeviceID(WallaApplication.getInstance());
		// The token request goes to the app's host-override setting when it is set.
		mQueue = WallaApplication.getInstance().getRequestQueue();
		// Volley calls these listeners on the main thread, so loading the WebView from onResponse
		// is allowed.
		StringRequest jsObjRequest = new StringRequest(Request.Method.GET, String.format(PUSH_API_MAIL_GET_TOKEN, uniqueDeviceID, pushToken), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					handleDoc(response);
					// handleDoc fills mMailToken synchronously, so the format call here sees the
					// token that was just parsed.
					mWebView.loadUrl(String.format(MAIL_ILOGIN_URL, mMailToken, uniqueDeviceID, pushToken));
				} catch (Exception e) {
					Logger.l(e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged. The login navigation was already cancelled, so the
				// WebView stays on its current page.
				Logger.l(error.getMessage());
			}
		});
		mQueue.add(jsObjRequest);
	}
	
	private void handleDoc(final String aDoc) {
		// The reply is written to a private file named by the current milliseconds, read back as a
		// stream for the pull parser, and deleted after both try blocks, whether or not parsing
		// worked.
		final String tempFile = System.currentTimeMillis() + ".tmp";
		saveTextFile(tempFile, aDoc, "UTF-8");
		try {
			FileInputStream fin = WallaApplication.getInstance().getApplicationContext().openFileInput(tempFile);
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(fin, "UTF-8");
				parseXML(xpp);
			} catch (Exception e) {
				Logger.l(e);
			}
			// Parse errors are caught inside, so the stream is closed after them too. Only an open
			// failure skips the close, and the outer catch swallows it.
			fin.close();
		} catch (Exception e) {
		}
		WallaApplication.getInstance().deleteFile(tempFile);
	}
	
	private void parseXML(XmlPullParser xpp) {
		try {
			while (XmlPullParser.END_DOCUMENT != xpp.getEventType()) {
				// Found a value tag that we need to extract data from
				String tag = xpp.getName();

				if (XmlPullParser.START_TAG == xpp.getEventType() && tag.equals("AdditionalData")) {
					xpp.next();
					// The event after the start tag is the element's text. If the element is
					// empty, that event is the end tag and getText gives null.
					mMailToken = xpp.getText();
					return;
				}
				xpp.next();
			}
		} catch (Exception e) {
			Logger.l(e);
		}
	}
	
	@SuppressWarnings("unused")
	private void saveTextFile(String fileName, String file, String encoding) {
		Logger.l("Save text file " + fileName);
		try {
			FileOutputStream fOut = WallaApplication.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE);
			if (null != fOut) {
				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fOut, encoding));
				bufferedWriter.write(file);
				bufferedWriter.close();
			}
		} catch (Exception e) {
		}
	}

	/**************************** WebView ****************************/
	
	private void setDefaultWebViewClient() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true cancels the WebView's own navigation; false lets it load the URL
				// itself.
				return processUrlLoading(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			    super.onPageFinished(view, url);
			}
		});
	}

	private boolean processUrlLoading(String aUrl) {
		Logger.l("shouldOverrideUrlLoading: " + aUrl);
		// While offline, every navigation is cancelled and nothing loads.
		if (!GeneralUtils.isNetworkAvail(mContext)) {
			Logger.l("network not avail");
			return true;
		}
		String url = aUrl;
		if (url == null) {
			return false;
		}
		// The login check runs first, so a login URL is never treated as a header action, download
		// or plain page.
		if (checkIfWentToLoginWithoutParams(url)) {
			getMailToken();
			return true;
		}
		if (url.equals(HIDE_HEADER)) {
			hideHeader();
			return true;
		}
		if (url.equals(SHOW_HEADER)) {
			showHeader();
			return true;
		}
		// There is no return here, so a logout URL goes on to the later checks and normally loads
		// in the WebView.
		if (url.contains(LOGOUT)) {
			showActionBar(true);
		}
		if (url.equals(BACK_SCHEME)) {
			finish();
			return true;
		}
		// Page-resize notifications are swallowed without loading anything.
		if (url.contains("page-resize")) {
			return true;
		}
		ArrayList<String> downloadFilesPrefix = WallaNewsSettings.getInstance().getDownloadFilesPrefix();
		// The first matching prefix wins. The navigation is cancelled whether the permission is
		// granted or denied; a denial shows the explanation dialog instead of downloading.
		for (int i = 0; i < downloadFilesPrefix.size(); i++) {
			final String downloadUrl = url;
			if (url.startsWith(downloadFilesPrefix.get(i))) {
				requestStoragePermission(new PermissionManager.onPermissionRequest() {
					@Override
					public void Granted() {
						startDownload(downloadUrl);						
					}

					@Override
					public void Denied() {
						showExplainDialog(null);
					}
				});
				return true;
			}
		}

		try {
			// A URL that fails to parse skips to the ACTION_VIEW intent below. Any parsed URL with
			// a non-null host is loaded here explicitly and reported as handled.
			URL urlToLoad = new URL(url);
			String host = urlToLoad.getHost();
			if (host != null) {
				// Reaching the friends or old mail hosts brings back the header and ads.
				if (host.startsWith(FRIENDS_URL) || host.startsWith(OLD_MAIL_URL)) {
					showHeader();
				}
				mWebView.loadUrl(url);
				return true;
			}
		} catch (Exception e) { }
		try {
			// If no app can open the URL, the error is logged and the navigation stays cancelled.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.l(e);
		}
		return true;
	}

	private void hideHeader() {
		showActionBar(false);
		// Both branches remove the scroll container. Only when ads were started are the ad
		// containers hidden and the flag cleared, so a later showHeader sets ads up again.
		if (ADS_DID_LOAD) {
			ADS_DID_LOAD = false;
			hideAdViews();
			removeScroll();
		} else {
			removeScroll();
		}
	}

	private void showHeader() {
		showActionBar(true);
		// The interstitial attempt and ad registration run once per show cycle, guarded by
		// ADS_DID_LOAD.
		if (!ADS_DID_LOAD) {
			addScroll();
			tryShowInterstitial(null);
			registerAndShowAds();
			ADS_DID_LOAD = true;
		}
	}

	@SuppressLint("NewApi")
	private void addScroll() {
		// The view move is posted to the main queue so it runs after the current WebView callback.
		// addScroll and removeScroll both post to the same queue, so they run in call order.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (mScrollVIew != null && mIsScrollRemoved) {
					// A view must be removed from its current parent before addView into another,
					// or Android throws IllegalStateException.
					mRootView.removeView(mWebView);
					mLinearView.addView(mWebView);
					mScrollVIew.setVisibility(View.VISIBLE);
					mIsScrollRemoved = false;
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void removeScroll() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (mScrollVIew != null && !mIsScrollRemoved) {
					mLinearView.removeView(mWebView);
					mScrollVIew.setVisibility(View.GONE);
					mRootView.addView(mWebView);
					mIsScrollRemoved = true;
				}
			}
		});
	}

	private void showActionBar(boolean aShow) {
		if (aShow) {
			mActionBar.show();
		} else {
			mActionBar.hide();
			// Hiding clears the root view's padding, and showing does not restore it.
			mRootView.setPadding(0, 0, 0, 0);
		}
	}

	private void startDownload(String aAttachmentUrl) {
		Uri uri = Uri.parse(aAttachmentUrl);
		String name = aAttachmentUrl;
		try {
			// Worked example: ".../files/report%20v2.pdf" decodes to ".../files/report v2.pdf", so
			// the title is "report v2.pdf". A query string stays in the title, and a URL ending in
			// "/" keeps the timestamped fallback name.
			name = URLDecoder.decode(aAttachmentUrl, "UTF-8");
		} catch (Exception e) {
		}
		int ind = name.lastIndexOf("/");
		String title = "Wallamail_" + System.currentTimeMillis();
		if (ind != -1 && ind + 1 < name.length()) {
			title = name.substring(ind + 1);
		}
		
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDescription("Downloading...");
		request.setTitle(title);
		// DownloadManager makes its own HTTP request, so the WebView's cookies for the configured
		// mail URL are copied into its header to carry the session.
		String cookie = CookieManager.getInstance().getCookie(
				WallaNewsSettings.getInstance().getSettingString("mail_main_url"));
		request.addRequestHeader("Cookie", cookie);
		// Media scanning and the completion notification are only set on Honeycomb and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		// The file is saved in the public Downloads directory under the same name as the title.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
		DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history. It leaves the screen, with the slide animation,
		// only when there is no history left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**************************** GA ****************************/

	@Override
	protected void onStart() {
		super.onStart();
		// Starts an app indexing action with a fixed app URI and the initial web URL; onStop ends
		// it.
		setAppIndexAction(mName, Uri.parse("android-app://com.solledex/walla/mail"), Uri.parse(mUrl));
	}

	@Override
	protected void onStop() {
		endAppIndexingAction();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
		// Clears the mail-view flag that onCreateOptionsMenu set.
		setIsMailView(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// mActionBar is assigned only here, and the header toggles in showActionBar use it.
		mActionBar = getSupportActionBar();
		View actionBarView = mActionBar.getCustomView();
		TextView vTitleTV = (TextView) actionBarView.findViewById(R.id.vertical_title);
		vTitleTV.setText(mName);
		vTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Helpers.getFontSizeForTextSize(MailWebViewScreen.this, vTitleTV, mName.length()));
		vTitleTV.setTypeface(
				Fonts.getInstance(MailWebViewScreen.this).getmAlmonBold());
		int color = Color.parseColor("black");
		changeActionBarColor(color);
		View backBtn = actionBarView.findViewById(R.id.back_btn);
		// The toolbar back button closes the screen at once, without walking WebView history like
		// the hardware back key does.
		backBtn.setOnClickListener((view) -> {
            stopProgressView();
            finish();
        });
		setIsMailView(true);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mIsDestroyed) {
		}
	}

	/**************************** ADS ****************************/
	private void registerAndShowAds() {
		// When mIsFusionOn is false, no ads are set up at all.
		boolean adsDisabled = !WallaApplication.getInstance().mIsFusionOn;
		if (adsDisabled) {
			return;
		} else {
			// The non-empty check is on mEname, but the ad unit is built from mDfpEname.
			if (mEname != null && !mEname.equals("")) {
				setUserCurrentLocation();
				mCurrentMediaZone = GeneralUtils.getFullAdUnit(mDfpEname);
				mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true,
						true, WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());
				
				// The banner and the floating slot share this one AdLayout, and the interstitial
				// is queued from it first.
				loadNextInterstitial();
				trySetBanner(mAdLayout);
				trySetFloating(mAdLayout);
			}
		}
	}

	private void trySetBanner(AdLayout adLayout) {
		FrameLayout bannerAdContainer = (FrameLayout) findViewById(R.id.banner_ad_container);
		adLayout.registerForAdsInline(new WallaAdListener() {
			@Override
			public void onAdLoaded(PublisherAdView publisherAdView) {
				super.onAdLoaded(publisherAdView);
			}
		}, "top_mobile_app", bannerAdContainer, MailWebViewScreen.this);
	}

	private void trySetFloating(AdLayout adLayout) {
		FrameLayout bannerAdContainer = (FrameLayout) findViewById(R.id.bottom_floating_container);
		// The floating container gets the theme's background color before the ad is registered
		// into it.
		setViewBackgroundColorAccordingToTheme(bannerAdContainer);
		adLayout.registerForAdsInline(new WallaAdListener() {
			@Override
			public void onAdLoaded(PublisherAdView publisherAdView) {
				super.onAdLoaded(publisherAdView);
			}
		}, "floating_mobile_app", bannerAdContainer, this);
	}

	/** Hide the ad views on top and at the bottom of the screen. */
	public void hideAdViews() {
		// setViewGone skips a missing container instead of failing.
		setViewGone(findViewById(R.id.banner_ad_container));
		setViewGone(findViewById(R.id.bottom_floating_container));
	}

	private void setViewGone(final View adViewParent) {
		if (adViewParent != null) {
			adViewParent.setVisibility(View.GONE);
		}
	}

	/**************************** Properties **************************/

	private class WallaChromeClient extends WebChromeClient {
		/**
		 * These request codes tell apart the two callback styles. They go to
		 * startActivityForResult and are matched again in onActivityResult.
		 */
		public static final int FILE_RECEIVE_CODE = 22;
		public static final int FILE_RECEIVE_CODE_LOLLIPOP = 23;
		private ValueCallback<Uri> mFilePathCallback;
		private ValueCallback<Uri[]> mFilePathCallbackLolipop = null;

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// On Lollipop and later, the array callback is stored. Returning true tells the
			// WebView the app will answer the callback.
			mFilePathCallbackLolipop = filePathCallback;
			startFileChooserIntent(FILE_RECEIVE_CODE_LOLLIPOP);
			return true;
		}

		/**
		 * These overloads are not in the public WebChromeClient API; older WebViews look them up
		 * by signature. All of them lead to the one-argument version.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mFilePathCallback = uploadMsg;
			startFileChooserIntent(FILE_RECEIVE_CODE);
		}

		private void startFileChooserIntent(int requestCode) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			// Any MIME type is accepted, limited to content that can be opened as a stream.
			i.setType("*/*");
			Intent chooserIntent = Intent.createChooser(i, "בחר קובץ להעלה");
			if (requestCode == FILE_RECEIVE_CODE) {
				startActivityForResult(chooserIntent, FILE_RECEIVE_CODE);
			} else if (requestCode == FILE_RECEIVE_CODE_LOLLIPOP) {
				startActivityForResult(chooserIntent, FILE_RECEIVE_CODE_LOLLIPOP);
			}
		}

		/**
		 * A picked file's URI is delivered, wrapped in a one-element array for the Lollipop
		 * callback. A null intent delivers nothing, but the callbacks are still cleared.
		 */
		public void setResultValue(Intent intent, int requestCode) {
			if (intent != null) {
				if (requestCode == FILE_RECEIVE_CODE) {
					if (mFilePathCallback != null) {
						mFilePathCallback.onReceiveValue(intent.getData());
					}
				} else if (requestCode == FILE_RECEIVE_CODE_LOLLIPOP && mFilePathCallbackLolipop != null) {
					Uri[] uris = { intent.getData() };
					mFilePathCallbackLolipop.onReceiveValue(uris);
				}
			}
			resetCallbacks();
		}

		/**
		 * Passing null to the callback tells the WebView that no file was chosen.
		 */
		public void setResultValue(int requestCode) {
			if (requestCode == FILE_RECEIVE_CODE && mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			} else if (requestCode == FILE_RECEIVE_CODE_LOLLIPOP && mFilePathCallbackLolipop != null) {
				mFilePathCallbackLolipop.onReceiveValue(null);
			}
			resetCallbacks();
		}

		/**
		 * Clearing both callbacks after each result means each one is used at most once.
		 */
		public void resetCallbacks() {
			mFilePathCallback = null;
			mFilePathCallbackLolipop = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// -1 is Activity.RESULT_OK. Any other result, including a cancel, takes the branch that
		// delivers null.
		if (resultCode == -1) {
			if (mWallaChormeClient != null) {
				if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE) {
					mWallaChormeClient.setResultValue(i, WallaChromeClient.FILE_RECEIVE_CODE);
				} else if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP) {
					mWallaChormeClient.setResultValue(i, WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP);
				}
			}
		} else {
			if (mWallaChormeClient != null) {
				if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE) {
					mWallaChormeClient.setResultValue(WallaChromeClient.FILE_RECEIVE_CODE);
				} else if (requestCode == WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP) {
					mWallaChormeClient.setResultValue(WallaChromeClient.FILE_RECEIVE_CODE_LOLLIPOP);
				}
			}
		}
	}

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        // Analytics defaults mark this screen as an item page, using the vertical and category
        // summaries kept by the base activity.
        return mAnalyticsBuilder.setScreenType("item_page")
                .setVerticalSummary(mCurrVerticalSummary)
                .setScreenName(mCategorySummary.NewMedia);
    }
}
