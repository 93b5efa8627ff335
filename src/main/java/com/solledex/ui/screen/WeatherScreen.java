/*
 * Shows a city's weather forecast with a menu for choosing another city. onCreate asks for
 * fine-location permission. Whatever the answer, it requests the city list and one city's forecast
 * from the shared WallaWeatherAPI singleton. onDone records each successful reply as a flag on
 * that singleton. Once both flags are set, it fetches the background images and calls initView,
 * which builds the city menu, shows the forecast and registers ads. Each forecast render loads a
 * background image, and the first load to finish starts the scroll-hint dots animation and hides
 * the progress indicator.
 */
package com.solledex.ui.screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.PermissionManager;
import com.lorlemex.shared.WallaSharedPreferences;
import com.lorlemex.widgets.textview.MintTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.network.api.WallaWeatherAPI;
import com.solledex.objects.weather.WeatherBg;
import com.solledex.objects.weather.WeatherCity;
import com.solledex.objects.weather.WeatherDay;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.parallax.ParallaxScrollView;
import com.solledex.ui.dialogs.DialogBuilder;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.Consts;
import com.solledex.utils.Enums;

@SuppressWarnings("SameParameterValue")
public class WeatherScreen extends BaseWallaActivity implements IGeneralListener {

	private LinearLayout mWeatherContent;
	private LinearLayout mWeatherMenuContent;
	private LinearLayout mChangeCityBtn;
	private ParallaxScrollView mScrollView;
	private MintTextView mCityName;
	private WallaWeatherAPI mWallaWeatherAPI;
	private WallaApplication mWallaApplication;
	private WallaSharedPreferences mWallaSharedPrefrences;
	/**
	 * Counts how many times the dots sequence has restarted; animateScrollDown compares it to its
	 * repeat limit. onCreate sets it to zero.
	 */
	private int mAnimationRepeatCounter;
	private DialogFactory mDialogFactory;
	/**
	 * Set by the first initAnimation call, so later forecast renders do not replay the dots or
	 * hide the progress again.
	 */
	private boolean mIsLoad;
	/**
	 * When non-null, the forecast is requested for this location instead of the stored city id.
	 */
	private Location mLocation;
	private LinearLayout mWeatherParallaxContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.weather);
		this.setWallaProgress();
		this.initMenu();

		mWallaApplication = WallaApplication.getInstance();
		mWallaSharedPrefrences = mWallaApplication.getSharedPrefs();
		mDialogFactory = new DialogFactory(this);
		this.tryShowInterstitial(null);
		mScrollView = findViewById(R.id.zodiac_scroll_view);
		initData();
		mAnimationRepeatCounter = 0;
		sendAnalytics();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with endAppIndexingAction in onStop, so an indexing action is open only while the
		// screen is started.
		setAppIndexAction("\u05de\u05d6\u05d2 \u05d0\u05d5\u05d5\u05d9\u05e8", Uri.parse("android-app://com.solledex/walla/weather"),
				Uri.parse("http://weather.portal.example"));
	}

	@Override
	protected void onStop() {
		endAppIndexingAction();
		super.onStop();
	}

	@Override
	public void onPause() {
		this.setViewGone();
		super.onPause();
	}

	private void sendAnalytics() {
		String title = this.setAnalyticsName("weather");
		WallaApplication.getInstance().sendGoogleAnalyticsPageView(title);
	}

	private void initData() {
		mWallaWeatherAPI = WallaWeatherAPI.getInstance();

		// Both outcomes make the same two requests. The permission only decides whether
		// getWeatherCity can use the user's location.
		requestFineLocationPermission(new PermissionManager.onPermissionRequest() {
			@Override
			public void Granted() {
				mLocation = WallaApplication.getInstance().getUserLocation();
				getWeatherCityList();
				getWeatherCity();
			}

			@Override
			public void Denied() {
				mLocation = null;
				getWeatherCityList();
				getWeatherCity();
			}
		});
	}

	private void getWeatherCityList() {

		mWallaWeatherAPI.getWeatherCityList(this);
	}

	private void getWeatherCity() {

		if (mLocation != null) {
			mWallaWeatherAPI.getWeatherCityFromLocation(mLocation, this);
		} else {
			// Without a location, the forecast uses the city id that citySelected saved. Before
			// any city is chosen, it falls back to the literal default id.
			mWallaWeatherAPI.getWeatherCity(mWallaSharedPrefrences.getPrefString("weatherCityId", "402"), this);
		}
	}

	@Override
	public void onDone(int listenerSource, int listenerStatus) {

		if (listenerSource == Enums.ListenerSource.Weather.getIntListenerSource()) {
			if (listenerStatus == Enums.ListenerStatus.Fail.getIntListenerStatus()) {
				mDialogFactory.buildGeneralErrorDialog(new DialogBuilder.OnPositiveClicked() {
											@Override
											public void onClick(Dialog dialog) {
												getWeatherCity();
											}
										},
									   new DialogBuilder.OnNegativeClicked() {
										   @Override
										   public void onClick(Dialog dialog) {
											   finish();
										   }
									   }
				).show();
			} else if (listenerStatus == Enums.ListenerStatus.Success.getIntListenerStatus()) {
				// The flag is stored on the singleton, not on this activity, so it stays visible
				// to the check below.
				mWallaWeatherAPI.mIsWeatherCityIsDone = true;

			}
		} else if (listenerSource == Enums.ListenerSource.WeatherCityList.getIntListenerSource()) {
			if (listenerStatus == Enums.ListenerStatus.Fail.getIntListenerStatus()) {
				mDialogFactory.buildGeneralErrorDialog(new DialogBuilder.OnPositiveClicked() {
											@Override
											public void onClick(Dialog dialog) {
												getWeatherCityList();
											}
										},
									   new DialogBuilder.OnNegativeClicked() {
										   @Override
										   public void onClick(Dialog dialog) {
											   finish();
										   }
									   }
				).show();
			} else if (listenerStatus == Enums.ListenerStatus.Success.getIntListenerStatus()) {
				mWallaWeatherAPI.mIsWeatherCityListIsDone = true;
			}
		}

		// The check runs after every callback, so the background request starts only once both
		// requests have succeeded, in either order. For example, a city-list success followed by a
		// city success passes only on the second callback.
		if (mWallaWeatherAPI.mIsWeatherCityIsDone && mWallaWeatherAPI.mIsWeatherCityListIsDone) {
			mWallaWeatherAPI.getWeatherBackgrounds(new WeatherBg.OnBackgroundReceived() {
				@Override
				public void onReceived() {
					initView();
				}
			});
		}
	}

	private void initView() {
		// setMenuCitiesListAndButton must run before displayCityWeather, because it assigns
		// mCityName and mWeatherContent, which displayCityWeather writes into.
		setPositionParallax();
		setMenuCitiesListAndButton();
		displayCityWeather();
		registerAndShowAds();
	}

	private void initAnimation() {

		// Both Glide callbacks in displayCityWeather call this, and it can run again after a city
		// change, so the flag limits the effect to the first call.
		if (!mIsLoad) {
			this.animateScrollDown(5);
			this.hideWallaProgress();
			mIsLoad = true;
		}
	}

	/**
	 * Fades the top, middle and bottom dots in one after another. The AnimatorSet duration of 300
	 * ms applies to each child. With numberOfRepeats 5 and the counter at 0, the end callback
	 * restarts the set while the counter is 0 through 4, which gives six runs in all.
	 */
	private void animateScrollDown(final int numberOfRepeats) {

		final android.widget.ImageView dot_top = findViewById(R.id.weather_dot_top);
		final android.widget.ImageView dot_middle = findViewById(R.id.weather_dot_middle);
		final android.widget.ImageView dot_bottom = findViewById(R.id.weather_dot_bottom);

		final AnimatorSet animation = new AnimatorSet();

		ValueAnimator dots_1_2 = ObjectAnimator.ofFloat(dot_top, "alpha", 0f, 1f);
		dots_1_2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animator) {
				// Hiding the lower two dots at the start of each cycle makes each restart begin
				// from the top dot alone.
				super.onAnimationStart(animator);
				dot_middle.setVisibility(View.INVISIBLE);
				dot_bottom.setVisibility(View.INVISIBLE);
			}
		});

		ValueAnimator dots_3_4 = ObjectAnimator.ofFloat(dot_middle, "alpha", 0f, 1f);
		dots_3_4.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animator) {
				super.onAnimationStart(animator);
				dot_middle.setVisibility(View.VISIBLE);
			}
		});

		ValueAnimator dots_5_6 = ObjectAnimator.ofFloat(dot_bottom, "alpha", 0f, 1f);
		dots_5_6.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animator) {
				super.onAnimationStart(animator);
				dot_bottom.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);

				// Restart the whole sequence until the repeat count is reached
				if (numberOfRepeats > mAnimationRepeatCounter) {
					// Calling start on the whole set from the last child's end callback is what
					// loops the sequence. The counter is incremented after the restart.
					animation.start();
					mAnimationRepeatCounter++;
				}
			}
		});

		animation.playSequentially(dots_1_2, dots_3_4, dots_5_6);
		animation.setDuration(300).start();
	}

	private void setMenuCitiesListAndButton() {

		mChangeCityBtn = findViewById(R.id.weather_menu_arrow_container);
		mCityName = findViewById(R.id.city_name);
		mCityName.setTypeface(Fonts.getInstance(this).mAlmonBold);
		mWeatherMenuContent = findViewById(R.id.weather_menu_content);
		mWeatherContent = findViewById(R.id.weather_content);
		mWeatherParallaxContent = findViewById(R.id.weather_parallax_content);

		mChangeCityBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				toggleMenu();
			}
		});

		LayoutInflater inflater = getLayoutInflater();

		// Builds one menu row per city. The row's tag holds its WeatherCity, and the click
		// listener reads it back, so every row shares the same listener code.
		for (int i = 0; i < mWallaWeatherAPI.mWeatherCityList.Cities.size(); i++) {

			LinearLayout item = (LinearLayout) inflater.inflate(R.layout.weather_cities_menu_item, null);
			item.setTag(mWallaWeatherAPI.mWeatherCityList.Cities.get(i));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					citySelected((WeatherCity) v.getTag());
				}
			});

			TextView city = item.findViewById(R.id.weather_cities_menu_item);

			city.setText(mWallaWeatherAPI.mWeatherCityList.Cities.get(i).Name);
			city.setTypeface(Fonts.getInstance(this).mAlmoniRegular);

			mWeatherMenuContent.addView(item);
		}
	}

	private void citySelected(final WeatherCity city) {

		// The id is saved before the network check, so it persists even if the request below never
		// runs. Later getWeatherCity calls that have no location will use it.
		mWallaSharedPrefrences.setPrefString("weatherCityId", city.CityId);

		if (GeneralUtils.isNetworkAvail(this)) {
			// This listener ignores the status it receives. It redraws from whatever mWeatherCity
			// holds and then closes the menu.
			mWallaWeatherAPI.getWeatherCity(city.CityId, new IGeneralListener() {
				@Override
				public void onDone(int listenerSource, int listenerStatus) {
					displayCityWeather();
					toggleMenu();
				}
			});
		} else {
			// With no network, the retry button calls citySelected again with the same city, which
			// checks connectivity again.
			mDialogFactory.buildNetworkErrorDialog(new DialogBuilder.OnPositiveClicked() {
										@Override
										public void onClick(Dialog dialog) {
											citySelected(city);
										}
									}, new DialogBuilder.OnNegativeClicked() {
										@Override
										public void onClick(Dialog dialog) {
											finish();
										}
									}
			).show();
		}

	}

	private void displayCityWeather() {

		String cityName = mWallaWeatherAPI.mWeatherCity.Name;

		mCityName.setText(cityName);
		// Clearing first means re-rendering after a city change replaces the top section instead
		// of stacking a second copy.
		mWeatherContent.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.weather_top_content, mWeatherContent, true);

		ImageView bgTop = mWeatherContent.findViewById(R.id.weather_big_image);
		MintTextView tempNight = mWeatherContent.findViewById(R.id.weather_night_degrees);
		tempNight.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
		MintTextView tempDay = mWeatherContent.findViewById(R.id.weather_day_degrees);
		tempDay.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
		MintTextView text = mWeatherContent.findViewById(R.id.weather_description_text);
		text.setTypeface(Fonts.getInstance(this).mAlmoniRegular);

		// Day 0 fills the top section. initAnimation is reached only through this branch's
		// background-image callbacks.
		if (mWallaWeatherAPI.mWeatherCity.Days.size() > 0) {
			tempDay.setText(mWallaWeatherAPI.mWeatherCity.Days.get(0).MaxTemp + "°");
			tempNight.setText(mWallaWeatherAPI.mWeatherCity.Days.get(0).MinTemp + "°");
			Glide.with(this).load(mWallaWeatherAPI.mWeatherCity.Days.get(0).ImageCode).into(bgTop);
			text.setText(mWallaWeatherAPI.mWeatherCity.Days.get(0).Description);
			text.setGravity(Gravity.CENTER);

			ImageView backgroundImage = findViewById(R.id.image_view_background);
			String url = mWallaWeatherAPI.mWeatherBg.getRandomBgUrlForIcon(mWallaWeatherAPI.mWeatherCity.Days.get(0).Code);
			// Both callbacks return false, so Glide still handles the image or the error itself.
			// Success and failure both start the animation.
			Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					initAnimation();
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					initAnimation();
					return false;
				}
			}).placeholder(R.drawable.weather_background).into(backgroundImage);
		}

		// Day i from 1 upward is shown in the view whose id name is "day_" + i, found by resource
		// lookup. If no such view exists, or if the day data cannot be parsed, the exception is
		// logged and that day is skipped.
		for (int i = 1; i < mWallaWeatherAPI.mWeatherCity.Days.size(); i++) {

			if (mWallaWeatherAPI.mWeatherCity.Days.get(i) != null) {
				try {
					View view = findViewById(getResources().getIdentifier("day_" + i, "id", getPackageName()));
					updateCity(view, mWallaWeatherAPI.mWeatherCity.Days.get(i));
				} catch (Exception e) {
					Logger.l(e);
				}
			}
		}
	}

	private void toggleMenu() {

		// The menu and the forecast content are never shown together. Scrolling to the top after
		// each switch shows the newly visible part from its start.
		if (mWeatherMenuContent.getVisibility() == View.GONE) {
			mWeatherContent.setVisibility(View.GONE);
			mWeatherParallaxContent.setVisibility(View.GONE);
			mWeatherMenuContent.setVisibility(View.VISIBLE);
		} else {
			mWeatherMenuContent.setVisibility(View.GONE);
			mWeatherContent.setVisibility(View.VISIBLE);
			mWeatherParallaxContent.setVisibility(View.VISIBLE);
		}
		mScrollView.scrollTo(0, 0);
	}

	/**
	 * Places the parallax section near the bottom edge of the screen. The screen height, less
	 * fixed dp offsets, the status bar and the scroll-hint block, becomes the top margin. For
	 * example, with a height of 1920 px, dp offsets of 150 and 168 px, a 72 px status bar and a 90
	 * px block, the margin is 1920 − 150 − 72 − 90 − 168 = 1440 px.
	 */
	private void setPositionParallax() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		LinearLayout parallaxContent = findViewById(R.id.weather_parallax_content);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parallaxContent.getLayoutParams();
		LinearLayout scrollDownAll = findViewById(R.id.weather_scroll_down_all);
		params.setMargins(0, height - GeneralUtils.dpToPx(50) - GeneralUtils.getStatusBarHeight(this) - scrollDownAll.getMeasuredHeight() - GeneralUtils.dpToPx(56), 0, 0);

		parallaxContent.setLayoutParams(params);

	}

	private void updateCity(View view, WeatherDay day) {

		MintTextView dayOfTheWeek = view.findViewById(R.id.day_name);
		dayOfTheWeek.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
		// DayOfTheWeek is a numeric string used as an index into Consts.DAY_OF_THE_WEEK. A value
		// that is not a number, or out of range, throws, and the caller's catch logs it.
		dayOfTheWeek.setText(Consts.DAY_OF_THE_WEEK[Integer.parseInt(day.DayOfTheWeek)]);

		MintTextView temp1 = view.findViewById(R.id.temp_day);
		temp1.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
		temp1.setText(day.MaxTemp + "°");

		MintTextView temp2 = view.findViewById(R.id.temp_night);
		temp2.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
		temp2.setText(day.MinTemp + "°");

		ImageView weatherImage = view.findViewById(R.id.weather_small_image);

		Glide.with(this).load(day.ImageCode).into(weatherImage);
	}

	private void registerAndShowAds() {
		// Ads are set up only when the fusion flag on the application is on. Otherwise this screen
		// sets up none.
		if (WallaApplication.getInstance().mIsFusionOn) {
			setUserCurrentLocation();
			mCurrentMediaZone = GeneralUtils.getFullAdUnit("weather/main/");
			mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true,
					WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());
			loadNextInterstitial();
			trySetFloating(mAdLayout);
		}
	}

	@Override
	public AnalyticsBuilder getAnalyticsDefaultValues() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// While the city menu is open, back closes it instead of leaving the screen. The null
		// check covers a back press before initView has assigned the menu view.
		if (mWeatherMenuContent != null && mWeatherMenuContent.getVisibility() == View.VISIBLE) {
			toggleMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		View customView = getSupportActionBar().getCustomView();
		TextView vertical_textView = customView.findViewById(R.id.vertical_title);
		vertical_textView.setText(getString(R.string.menu_weather));
		vertical_textView.setTypeface(Fonts.getInstance(this).mAlmonBold);

		View vertical_view = customView.findViewById(R.id.back_btn);
		vertical_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The action-bar back button starts MainScreen with the "vid" extra set to "main"
				// and does not finish this activity.
				Intent i = new Intent(WeatherScreen.this, MainScreen.class);
				i.putExtra("vid", "main");
				startActivity(i);
			}
		});

		return true;
	}

	private void trySetFloating(AdLayout c) {

		// The bottom container gets its background colour from the theme before the inline ad
		// registers into it. onAdLoaded then hands the loaded view to addBannerAd.
		final FrameLayout floatinghoz = findViewById(R.id.bottom_floating_container);
		setViewBackgroundColorAccordingToTheme(floatinghoz);

		c.registerForAdsInline(new WallaAdListener() {
			@Override
			public void onAdLoaded(PublisherAdView view) {
				super.onAdLoaded(view);
				addBannerAd(view);
			}
		}, "floating_mobile_app", floatinghoz, this);
	}
}
