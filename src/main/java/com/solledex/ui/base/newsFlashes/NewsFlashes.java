/*
 * A bottom news-ticker view that cycles through a list of news flashes every five seconds and can
 * flip open into an expanded card over a blurred snapshot of its parent. The constructor builds
 * the layout and posts nothing; setDisplayNewsFlashes supplies the list and starts the first
 * updateNewsFlash, which then reschedules itself through mRunnable on the shared Handler.
 * expandNewsTicker toggles between collapsed and expanded, stopping the ticker while expanded and
 * restarting it on close. hide and show slide the view further down or back, and window attach and
 * detach pause and resume the ticker.
 */
package com.solledex.ui.base.newsFlashes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.ShareHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.objects.main_page.NewsFlash;
import com.solledex.ui.base.animations.FlipAnimator;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.screen.NewsFlashScreen;
import com.solledex.ui.utils.AnimationPlayer;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;

import java.util.ArrayList;

/**
 * The parent must be a RelativeLayout that contains views with ids blurImageView and
 * blurImageViewBackDraw, because expandNewsTicker casts getParent() and looks those views up.
 */
public class NewsFlashes extends LinearLayout {
	public static final int MAX_NEWS_FLASHES = 10;
	/**
	 * Index of the flash on screen; -1 means none has been displayed yet, which
	 * setDisplayNewsFlashes and onAttachedToWindow both test.
	 */
	private int mCurrNewsFlashIndex;
	/**
	 * Read by updateNewsFlash to decide whether to schedule the next tick, so the ticker stays
	 * still while the card is open.
	 */
	public boolean mIsExpended = false;
	public ImageView mBlurImageViewBackDraw;
	public ImageView mBlurImageView;
	/**
	 * Snapshot of the parent taken when opening on SDK 19 and above, consumed by the blur step and
	 * then cleared.
	 */
	private Bitmap mViewSnapshot;
	private Runnable mRunnableBlur;
	private boolean mIsHidden = false;
	private Context mContext;
	private Handler mHandler;
	/**
	 * One ticker step; every reschedule posts this same instance, so removeCallbacks(mRunnable)
	 * cancels any pending tick.
	 */
	private Runnable mRunnable;
	private ArrayList<NewsFlash> mNewsFlashes;
	private NewFlashHolder mFlashHolder;
	public RelativeLayout mParentView;
	public String mVerticalID;
	private String mParentNameActivity;
	private Activity mActivity;
	public static final String ARG_VERTICAL_ID = "vid";

	public NewsFlashes(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				updateNewsFlash();
			}
		};
		initNewsFlashesLayout();
		setOnClickListener(v -> {
			// Taps are ignored while the view is slid away by hide.
			if (!mIsHidden) {
				expandNewsTicker();
			}
		});
	}

	public void expandNewsTicker() {
		WallaApplication.getInstance()
		                .sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, String.format(
				                Consts.ANALYTICS_UI_NEWS_FLASH_OPEN_FROM, mParentNameActivity), 0);
		// mActivity is cast to WallaAnalyticsEvents, so the activity passed to
		// setDisplayNewsFlashes must implement it or this throws ClassCastException.
		AnalyticsTagManager.sendNewsFlashClickEvent(mContext, AnalyticsTagManager.getFlashType(mParentNameActivity),
				"click", (WallaAnalyticsEvents) mActivity);
		// The page view is sent only when a flash is on screen and the index still fits the
		// current list.
		if (mCurrNewsFlashIndex != -1 && mCurrNewsFlashIndex < mNewsFlashes.size()) {
			WallaApplication.getInstance()
			                .sendGoogleAnalyticsPageView(String.format(Consts.ANALYTICS_NEWS_FLASH,
					                mNewsFlashes.get(mCurrNewsFlashIndex).ID));
		}
		// The flip pivots around the centre of the cube container, e.g. a 400x120 px container
		// gives pivot (200, 60).
		int mCubeXPos = mFlashHolder.mCubeContainer.getWidth() / 2;
		int mCubeYPos = mFlashHolder.mCubeContainer.getHeight() / 2;
		final FlipAnimator flipAnimation = new FlipAnimator(mFlashHolder.mReportUsContainer,
				mFlashHolder.mExpandedFlashCubeArrowContainer, mCubeXPos, mCubeYPos);
		mParentView = (RelativeLayout) getParent();
		mBlurImageView = (ImageView) mParentView.findViewById(R.id.blurImageView);
		mBlurImageViewBackDraw = (ImageView) mParentView.findViewById(R.id.blurImageViewBackDraw);
		// Closing: slide back to the 250dp resting offset used by show, resume ticking after five
		// seconds, play the flip backwards and remove both blur layers.
		if (mIsExpended) {//Need to close it
			ObjectAnimator.ofFloat(this, "translationY",
					new float[] { GeneralUtils.dpToPx(250) }).setDuration(300).start();
			mIsExpended = false;
			mHandler.postDelayed(mRunnable, 5000);
			flipAnimation.reverse();
			mFlashHolder.mCubeContainer.startAnimation(flipAnimation);
			mBlurImageView.setVisibility(View.GONE);
			mBlurImageViewBackDraw.setVisibility(View.GONE);
		} else {//Need to open it
			// The snapshot is taken before the view moves and before the flip, so the blur shows
			// the screen as it was.
			if (Build.VERSION.SDK_INT >= 19) {
				mViewSnapshot = Helpers.loadBitmapFromView(mParentView);
			}
			flipAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The dark backdrop fades in over 200 ms as soon as the flip starts, ahead of
					// the blurred image.
					ObjectAnimator bBlurImageViewBackDrawAnimator = ObjectAnimator.ofFloat(mBlurImageViewBackDraw, "alpha", 0f,
							1f);
					bBlurImageViewBackDrawAnimator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							mBlurImageViewBackDraw.setVisibility(View.VISIBLE);
						}
					});
					bBlurImageViewBackDrawAnimator.setDuration(200);
					bBlurImageViewBackDrawAnimator.start();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The blur runs after the flip ends and is posted to the Handler so it runs on
					// a later pass of the message queue, not inside the animation callback.
					mRunnableBlur = new Runnable() {
						@Override
						public void run() {
							if (Build.VERSION.SDK_INT >= 19) {
								// If blurring fails the image view keeps whatever it held, but it
								// still fades in and becomes clickable below.
								try {
									Bitmap mBluredBitmap = Helpers.blurBitmap(mContext, mViewSnapshot, 20);
									mBlurImageView.setImageBitmap(mBluredBitmap);
									// Releases the snapshot bitmap once it has been blurred; the
									// next open takes a fresh one.
									mViewSnapshot = null;
								} catch (Exception e) {
									//Unable to blur image
								}
								ObjectAnimator bblurImageViewAnimator = ObjectAnimator.ofFloat(mBlurImageView, "alpha", 0f, 1f);
								bblurImageViewAnimator.addListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationStart(Animator animation) {
										super.onAnimationStart(animation);
										mBlurImageView.setVisibility(View.VISIBLE);
										// Tapping the blurred layer calls expandNewsTicker again,
										// which takes the closing branch because mIsExpended is
										// now true.
										mBlurImageView.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												expandNewsTicker();
											}
										});
									}
								});
								bblurImageViewAnimator.setDuration(200);
								bblurImageViewAnimator.start();
							}
							else{//need to set on click in shaded view
								// Below SDK 19 no blur is made, so the backdrop itself becomes the
								// tap target that closes the card.
								mBlurImageViewBackDraw.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										expandNewsTicker();
									}
								});
							}
						}
					};
					mHandler.post(mRunnableBlur);
				}
			});
			// Opening: slide fully up to offset 0, mark expanded and cancel any pending tick
			// before flipping.
			AnimationPlayer.translateY(this, GeneralUtils.dpToPx(0), null);
			mIsExpended = true;
			mHandler.removeCallbacks(mRunnable);
			mFlashHolder.mCubeContainer.startAnimation(flipAnimation);
		}
	}

	private void initNewsFlashesLayout() {
		// Starting at -1 lets the first updateNewsFlash increment land on index 0.
		mCurrNewsFlashIndex = -1;
		mFlashHolder = new NewFlashHolder();
		ThemeDisplay mThemeDisplay = ThemeDisplay.getInstance();
		mFlashHolder.mNewsFlash = LayoutInflater.from(mContext).inflate(R.layout.news_flash, null);
		mFlashHolder.mNewsFlashContainerBg = (LinearLayout) mFlashHolder.mNewsFlash.findViewById(R.id.news_container_bg);
		mFlashHolder.mNewsFlashContainerBg.setBackgroundColor(mThemeDisplay.getNewsFalshesBgColor());
		mFlashHolder.mNewsFlashContainerBgPlaceHolder = (LinearLayout) mFlashHolder.mNewsFlash.findViewById(R.id.news_container_bg_place_holder);
		mFlashHolder.mNewsFlashContainerBgPlaceHolder.setBackgroundColor(mThemeDisplay.getNewsFalshesBgColor());
		mFlashHolder.mNewsFlashContainer = (RelativeLayout) mFlashHolder.mNewsFlash.findViewById(R.id.news_flash_container);
		mFlashHolder.mNewsFlashContainer.setBackgroundColor(mThemeDisplay.getNewsFalshesBgColor());
		mFlashHolder.mNewsFlashTime = (TextView) mFlashHolder.mNewsFlash.findViewById(R.id.time);
		mFlashHolder.mNewsFlashTitle = (TextView) mFlashHolder.mNewsFlash.findViewById(R.id.title);
		mFlashHolder.mCubeContainer = (ViewGroup) mFlashHolder.mNewsFlash.findViewById(R.id.cube_container);
		// Keeps the drawing cache of the cube container for the flip animation.
		mFlashHolder.mCubeContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		mFlashHolder.mReportUsContainer = (LinearLayout) mFlashHolder.mNewsFlash.findViewById(R.id.report_us);
		mFlashHolder.mReportUsContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the cast is on mContext, so the context that inflates this view must
				// implement WallaAnalyticsEvents.
				AnalyticsTagManager.sendClickEvent(mContext, "news_flash_clicks",
						"to_all_news_flashes", (WallaAnalyticsEvents) mContext);
				sendAnalytics();
				openNewsFlashScreen();
			}
		});
		mFlashHolder.mExpandedFlashCubeArrowContainer = (LinearLayout) mFlashHolder.mNewsFlash
				.findViewById(R.id.expanded_flash_cube_arrow_container);
		//Toolbar
		mFlashHolder.mToAllText = (TextView) mFlashHolder.mNewsFlash.findViewById(R.id.news_flash_all_txt);
		mFlashHolder.mNewsFlashesText = (TextView) mFlashHolder.mNewsFlash.findViewById(R.id.news_flash_news_txt);
		mFlashHolder.mAllFlashes = (TextView) mFlashHolder.mNewsFlash.findViewById(R.id.all_flashes);
		mFlashHolder.mAllFlashes.setTextColor(mThemeDisplay.getAllNewsFlashesTxtColor());
		mFlashHolder.mAllArrowFlash = (ImageView) mFlashHolder.mNewsFlash.findViewById(R.id.to_all_arrow);
		mFlashHolder.mAllArrowFlash.setImageResource(mThemeDisplay.getAllArrowFlashResource());
		LinearLayout mAllScreenFlashes = (LinearLayout) mFlashHolder.mAllFlashes.getParent();
		mAllScreenFlashes.setBackgroundColor(mThemeDisplay.getNewsFalshesPageBgColor());

		//Set fonts
		mFlashHolder.mNewsFlashTime.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		mFlashHolder.mNewsFlashTitle.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		mFlashHolder.mToAllText.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		mFlashHolder.mNewsFlashesText.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		mFlashHolder.mAllFlashes.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		LinearLayout mAllScreenFlashesBtn = (LinearLayout) mFlashHolder.mAllFlashes.getParent();
		// Same action as the report-us tap but with a different analytics category.
		mAllScreenFlashesBtn.setOnClickListener(v -> {
			AnalyticsTagManager
					.sendClickEvent(mContext, "sport_flash_clicks",
							"to_all_news_flashes", (WallaAnalyticsEvents) mContext);
			sendAnalytics();
			openNewsFlashScreen();
		});
		//Container of expanded flash
		mFlashHolder.mExpandedContainer = (LinearLayout) mFlashHolder.mNewsFlash.findViewById(R.id.expanded_flash_container);
		LinearLayout mNewsFlashFlipInflater = (LinearLayout) LayoutInflater.from(mContext)
		                                                                   .inflate(R.layout.expanded_news_flash, null);
		mNewsFlashFlipInflater.setBackgroundColor(mThemeDisplay.getNewsFalshesPageBgColor());
		// The expanded layout is inflated separately and added into the placeholder container, so
		// the flip-side views below are found inside mExpandedContainer.
		mFlashHolder.mExpandedContainer.addView(mNewsFlashFlipInflater);
		//Flip Layout
		mFlashHolder.mFlashExpandedText = (TextView) mFlashHolder.mExpandedContainer.findViewById(R.id.flash_expanded_text);
		mFlashHolder.mFlashExpandedText.setTextColor(mThemeDisplay.getTxtColor());
		mFlashHolder.mCreditAndDateTime = (TextView) mFlashHolder.mExpandedContainer.findViewById(R.id.credit_datetime);
		mFlashHolder.mSharedBtn = (ImageView) mFlashHolder.mNewsFlash.findViewById(R.id.shared_btn);
		mFlashHolder.mSharedBtn.setBackgroundResource(mThemeDisplay.getShareBackgroundResource());
		// Brings the cube above its siblings so the flip draws over them.
		mFlashHolder.mCubeContainer.bringToFront();

		addView(mFlashHolder.mNewsFlash);
	}

	//Analytics - sends the "view all news flashes" click event to Google Analytics
	private void sendAnalytics() {
		WallaApplication.getInstance()
		                .sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_NEWS_FLASHES_VIEW_ALL, 0);
	}

	private void openNewsFlashScreen() {
		Intent openNewsFlashScreen = new Intent(mContext, NewsFlashScreen.class);
		// The vertical id is null unless a caller has set mVerticalID before the tap.
		openNewsFlashScreen.putExtra(ARG_VERTICAL_ID, mVerticalID);
		mContext.startActivity(openNewsFlashScreen);
	}

	/**
	 * Replaces the list on every call, but only starts the ticker when nothing has been shown yet;
	 * later calls leave the running schedule alone and the next tick reads the new list.
	 */
	public void setDisplayNewsFlashes(ArrayList<NewsFlash> items, String mParentNameActivity, Activity activity) {
		mActivity = activity;
		this.mParentNameActivity = mParentNameActivity;
		mNewsFlashes = items;
		if (mCurrNewsFlashIndex == -1) {//no flash has been displayed yet
			// Cancels any pending tick so that starting here does not leave two chains of updates.
			mHandler.removeCallbacks(mRunnable);
			updateNewsFlash();
		}
	}

	//TOP NEWS:Display the newsFlashes in ticker and rotating values
	public void updateNewsFlash() {
		// With a null or empty list nothing happens, the view's visibility is left unchanged and
		// no tick is scheduled.
		if (mFlashHolder.mNewsFlash != null && mNewsFlashes != null && mNewsFlashes.size() != 0) {
			setVisibility(View.VISIBLE);
			mCurrNewsFlashIndex++;
			// Wraps the index to 0 past the list end or past MAX_NEWS_FLASHES; with three flashes
			// the index runs -1, 0, 1, 2, 0, 1.
			if (mCurrNewsFlashIndex > MAX_NEWS_FLASHES || mCurrNewsFlashIndex >= mNewsFlashes.size()) {
				mCurrNewsFlashIndex = 0;
			}
			// The flash is captured now, so the text set after the slide-out belongs to this index
			// even if the list changes meanwhile.
			final NewsFlash newsFlash = mNewsFlashes.get(mCurrNewsFlashIndex);
			Animation animSlideOut = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);
			animSlideOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Text is swapped only after the old flash has slid out, so the change is
					// hidden from view.
					mFlashHolder.mNewsFlashTime.setText(newsFlash.Time);
					mFlashHolder.mNewsFlashTitle.setText(newsFlash.Title);
					mFlashHolder.mFlashExpandedText.setText(newsFlash.Content);
					// Credit falls back to the provider when the writer is null or empty, e.g.
					// writer "" and provider "X" give "X, <date>".
					String creditNewsFlash = (newsFlash.WriterName != null && !newsFlash.WriterName.isEmpty()) ? newsFlash.WriterName
							: newsFlash.ProviderName;
					mFlashHolder.mCreditAndDateTime.setText(String.format("%s, %s", creditNewsFlash, newsFlash.Date));
					// The share listener is rebound on each tick so it always shares the flash now
					// on screen.
					mFlashHolder.mSharedBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AnalyticsTagManager.sendNewsFlashClickEvent(mContext, "news_flash_clicks",
									"share_news_flash", (WallaAnalyticsEvents) mActivity);
							//Analytics
							WallaApplication.getInstance()
							                .sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, String.format(
									                Consts.ANALYTICS_UI_NEWS_FLASH_SHARE_ITEM, newsFlash.ID), 0);
							ShareHelper.shareItem(mContext, ShareHelper.ShareItemType.generalNews, mContext.getString(R.string.app_name),
									newsFlash.Title, newsFlash.Url);
						}
					});
					Animation animSlideInOut = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
					mFlashHolder.mNewsFlashContainer.startAnimation(animSlideInOut);
					// The next tick is scheduled only from here, after the slide-in starts, which
					// makes each cycle five seconds plus the animation time.
					if (!mIsExpended) {
						mHandler.postDelayed(mRunnable, 5000);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mFlashHolder.mNewsFlashContainer.startAnimation(animSlideOut);
		}
	}

	/**
	 * Slides the view 307dp down, past its 250dp resting offset; repeat calls while hidden are
	 * ignored and the listener is not called.
	 */
	public void hide(Animator.AnimatorListener listener) {
		if (!mIsHidden) {
			mIsHidden = true;
			AnimationPlayer.translateY(this, GeneralUtils.dpToPx(307), listener);
		}
	}

	/**
	 * Returns the view to the 250dp resting offset; a no-op if it is not hidden.
	 */
	public void show(Animator.AnimatorListener listener) {
		if (mIsHidden) {
			mIsHidden = false;
			AnimationPlayer.translateY(this, GeneralUtils.dpToPx(250), listener);
		}
	}

	public boolean isHidden() {
		return mIsHidden;
	}

	public boolean isExpended() {
		return mIsExpended;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes ticking on reattach only if a flash has been shown and the card is closed;
		// removing first keeps a single pending tick.
		if (mCurrNewsFlashIndex != -1 && !mIsExpended) {
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticker so no update runs while the view is off the window.
		mHandler.removeCallbacks(mRunnable);
		super.onDetachedFromWindow();
	}
}
