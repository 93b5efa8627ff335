/*
 * Lists news flashes in a ListView, each row showing a title and time above a collapsed content
 * panel that a tap opens or closes with a height animation. One row at a time is tracked as open
 * through expandedPosition and expandedContainerParent; opening a row while another is tracked
 * first closes the old row and starts the opening from that close's end. Two in-progress flags
 * block new openings while an animation runs. A finished opening adds a share button and banner
 * ad, sends an analytics page view and notifies the listener when the row is the last.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.ShareHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.objects.main_page.NewsFlash;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.listeners.OnItemClickListener;
import com.solledex.utils.Consts;

import java.util.ArrayList;

/**
 * This class introduces a list of news flashes
 */
public class NewsFlashesAdapter extends ArrayAdapter
{
	/**
	 * Shared by the open and the close animation, in milliseconds.
	 */
	public static final int NEWS_FLASH_ANIMATION_DURATION = 300;

	private ArrayList<NewsFlash> mNewsFlashes;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mCloseAnimationInProgress = false;
	private boolean mOpenAnimationInProgress = false;
	/**
	 * Position of the open row, or -1 when none; set when an open animation ends and reset when an
	 * open row is tapped closed.
	 */
	private int expandedPosition = -1;
	/**
	 * Row view of the last opened flash, closed with an animation when a different position is
	 * opened; it is not set back to null when that row is closed.
	 */
	private LinearLayout expandedContainerParent;
	private LinearLayout expandedContainer;
	private final OnItemClickListener mListener;

	public NewsFlashesAdapter(Context context, int resource, ArrayList<NewsFlash> objects, OnItemClickListener listener)
	{
		super(context, resource, objects);

		mNewsFlashes = objects;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListener = listener;
	}

	@Override public int getCount()
	{
		return mNewsFlashes.size();
	}

	@Override public Object getItem(int position)
	{
		return mNewsFlashes.get(position);
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.news_flash_screen_expanded, null);
			viewHolder = new ViewHolder();
			viewHolder.TitleFlash = (TextView) convertView.findViewById(R.id.title);
			viewHolder.ExpandedFlashTime = (TextView) convertView.findViewById(R.id.expanded_flash_time);
			viewHolder.TitleFlash.setTypeface(Fonts.getInstance(mContext).getmAlmoniRegular());
			viewHolder.ExpandedFlashTime.setTypeface(Fonts.getInstance(mContext).getmAlmoniRegular());
			viewHolder.LeftSideContainer = (LinearLayout) convertView.findViewById(R.id.left_side_container);
			viewHolder.wallaBannerAdView = (RelativeLayout) convertView.findViewById(R.id.banner_ad_newsflash);

			// The expanded-content layout is appended to the left column only when the row layout
			// does not already contain flash_expanded_text.
			expandedContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.newsflash_expanded_content, null);
			if (viewHolder.LeftSideContainer.findViewById(R.id.flash_expanded_text) == null)
				viewHolder.LeftSideContainer.addView(expandedContainer);

			convertView.setTag(viewHolder);
		}
		else
		{
			// Get ViewHolder object from the convertView
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ThemeDisplay themeDisplay = ThemeDisplay.getInstance();
		final NewsFlash flash = (NewsFlash) getItem(position);
		viewHolder.TitleFlash.setText(flash.Title);
		viewHolder.TitleFlash.setTextColor(themeDisplay.getTxtColor());
		viewHolder.ExpandedFlashTime.setText(flash.Time);
		((LinearLayout) viewHolder.LeftSideContainer.getParent())
				.setBackgroundColor(themeDisplay.getNewsFalshesPageBgColor());
		TextView creditDate = (TextView) viewHolder.LeftSideContainer.findViewById(R.id.credit_datetime);
		TextView flashExpandedText = (TextView) viewHolder.LeftSideContainer
				.findViewById(R.id.flash_expanded_text);
		// The writer is credited when a non-empty writer name exists, otherwise the provider,
		// giving a line of that name, a comma and the date.
		String provider = (flash.WriterName != null && !flash.WriterName.isEmpty())
				? flash.WriterName : flash.ProviderName;
		creditDate.setText(String.format("%s, %s", provider, flash.Date));

		flashExpandedText.setText(flash.Content);
		flashExpandedText.setTextColor(themeDisplay.getNewsFalshesPageTxtColor());
		LinearLayout newFlashContent = (LinearLayout) viewHolder.LeftSideContainer
				.findViewById(R.id.newsflash_expanded_content);

		// Handle news-flash open state
		if (position != expandedPosition)
		{
			// Rows are reused for other positions, so panel, share button and ad container are
			// reset on each bind; only the open position shows its panel again and rewires
			// sharing, without loading a new ad.
			newFlashContent.setVisibility(View.GONE);

			convertView.findViewById(R.id.shared_btn).setVisibility(View.GONE);
			convertView.findViewById(R.id.banner_ad_newsflash).setVisibility(View.GONE);
		}
		else
		{
			newFlashContent.setVisibility(View.VISIBLE);

			shareButtonClick(convertView, flash);
		}

		// Tapping an open row closes it at once, even mid-animation; tapping a closed row opens it
		// only when no animation runs, and if another row is tracked as open the opening waits for
		// that row's close animation to end.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(final View view)
			{
				LinearLayout newFlashContent = (LinearLayout) view
						.findViewById(R.id.newsflash_expanded_content);
				if (newFlashContent != null)
				{
					if (newFlashContent.getVisibility() == View.VISIBLE)
					{
						startCloseAnimation(view, null);
						expandedPosition = -1;
					}
					else if (!isAnimationInProgress())
					{
						if (isOtherNewsFlashOpen(position))
						{
							startCloseAnimation(expandedContainerParent, new AnimatorListenerAdapter()
							{
								@Override public void onAnimationEnd(Animator animation)
								{
									super.onAnimationEnd(animation);

									startOpenAnimation(position, view, flash);
								}
							});
						}
						else
						{
							startOpenAnimation(position, view, flash);
						}
					}
				}
			}
		});

		return convertView;
	}

	private static class ViewHolder
	{
		TextView           TitleFlash;
		TextView           ExpandedFlashTime;
		LinearLayout       LeftSideContainer;
		RelativeLayout     wallaBannerAdView;
	}

	/**
	 * Describes open news flash animation process
	 *
	 * @param position      News flash position in the list
	 * @param convertView   View of the current opening news flash
	 * @param flash         News flash model
	 */
	private void startOpenAnimation(final int position, final View convertView, final NewsFlash flash)
	{
		// Get news flash slide-down view
		final LinearLayout newsFlash = (LinearLayout) convertView
				.findViewById(R.id.newsflash_expanded_content);

		final String text = ((TextView) newsFlash.findViewById(R.id.flash_expanded_text)).getText()
				.toString();

		// Blend news flash content with user font size
		float fontScale = 1.0f;
		try
		{
			// The system font scale multiplies the base text size of 16; if the setting is missing
			// the scale stays 1.0.
			fontScale = android.provider.Settings.System.getFloat(mContext.getContentResolver(), android.provider.Settings.System.FONT_SCALE);
		}
		catch (Settings.SettingNotFoundException ignored)
		{
		}
		// Target height: the text is measured as lines of width 140 at size 16 times the scale,
		// and the result goes through dpToPx as a dp value; e.g. 3 lines with a glyph height of 20
		// give 60 before conversion.
		final int height = GeneralUtils
				.dpToPx(NewsFlashesAdapter.getTextHeight(text, 140, fontScale * 16, null));

		// Set news-flash content visibility to visible
		newsFlash.setVisibility(View.VISIBLE);

		// Initialize value animator
		ValueAnimator animator = ValueAnimator.ofInt(0, height);
		animator.setDuration(NEWS_FLASH_ANIMATION_DURATION);

		// Add update listener to enable news flash opening halt animation
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override public void onAnimationUpdate(ValueAnimator valueAnimator)
			{
				// Each frame writes the animated value into the panel's height and requests a
				// layout, so the panel grows from 0 to the target.
				int val = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = newsFlash.getLayoutParams();
				layoutParams.height = val;
				newsFlash.requestLayout();
			}
		});

		// Add animator listener to specify further actions
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);

				// Set height value to the layout-params
				ViewGroup.LayoutParams layoutParams = newsFlash.getLayoutParams();
				layoutParams.height = height;

				// On API 17 and up the panel is marked as having transient state, which keeps the
				// list from recycling the row while it stays open; the close animation clears the
				// mark.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
					newsFlash.setHasTransientState(true);

				// Set as expanded container
				expandedContainerParent = ((LinearLayout) convertView);
				expandedPosition = position;

				// Share button and ad are set up only when no close animation is running at that
				// moment.
				if (!mCloseAnimationInProgress)
				{
					// Enable news-flash sharing button
					shareButtonClick(convertView, flash);

					registerForAd(convertView);
				}

				// Reaching the last row calls the listener with this row view and its position.
				if (isLastNewsFlash(position))
				{
					mListener.onItemClick(convertView, position);
				}

				mOpenAnimationInProgress = false;

				// Send GA for news-flash item
				WallaApplication.getInstance().sendGoogleAnalyticsPageView(String.format(
						Consts.ANALYTICS_NEWS_FLASH, flash.ID));
			}

			@Override public void onAnimationStart(Animator animation)
			{
				super.onAnimationStart(animation);

				mOpenAnimationInProgress = true;
			}
		});

		animator.start();
	}

	/**
	 * Describes close news flash animation process
	 *
	 * @param convertView               The open news flash view
	 * @param closeAnimationListener    Vanish animation listener
	 */
	private void startCloseAnimation(final View convertView, final AnimatorListenerAdapter closeAnimationListener)
	{
		// Get news flash expanded content
		final LinearLayout newsFlash = (LinearLayout) convertView
				.findViewById(R.id.newsflash_expanded_content);

		// Store news flash height into local variable
		final int height = newsFlash.getLayoutParams().height;

		// The ad container lookup may return null, so each use below checks it.
		final RelativeLayout ad = (RelativeLayout) convertView.findViewById(R.id.banner_ad_newsflash);

		// Initialize value animator
		ValueAnimator animator = ValueAnimator.ofInt(height, 0);
		animator.setDuration(NEWS_FLASH_ANIMATION_DURATION);

		// Add update listener to enable news flash hiding halt animation
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override public void onAnimationUpdate(ValueAnimator valueAnimator)
			{
				int val = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = newsFlash.getLayoutParams();
				layoutParams.height = val;
				newsFlash.requestLayout();
			}
		});

		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override public void onAnimationStart(Animator animation)
			{
				super.onAnimationStart(animation);

				// Because the flag is set at start, an opening that ends while this close runs
				// skips its share and ad setup.
				mCloseAnimationInProgress = true;

				convertView.findViewById(R.id.shared_btn).setVisibility(View.GONE);

				if (ad != null)
				{
					ad.setVisibility(View.GONE);
				}
			}

			@Override public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);

				// Set height value to the layout-params
				ViewGroup.LayoutParams layoutParams = newsFlash.getLayoutParams();
				// The pre-close height is written back before hiding, so the hidden panel keeps
				// the height it had while open.
				layoutParams.height = height;
				newsFlash.setVisibility(View.GONE);

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
					newsFlash.setHasTransientState(false);

				if(ad!=null)
				{
					// Each PublisherAdView child of the ad container is destroyed and detached, so
					// the next opening loads a fresh banner; exceptions thrown here are ignored.
					for (int i = 0; i < ad.getChildCount(); i++)
					{
						if (ad.getChildAt(i) instanceof PublisherAdView )
						{
							PublisherAdView validAd = (PublisherAdView)ad.getChildAt(i) ;
							if(validAd != null)
							{
								try
								{
									validAd.destroy();
									if(validAd.getParent() != null)
									{
										((ViewGroup)validAd.getParent()).removeView(validAd);
									}
								}
								catch (Exception ignore)
								{
								}
							}
						}
						}
				}

				mCloseAnimationInProgress = false;
			}
		});

		if (closeAnimationListener != null)
		{
			// Added after the internal listener, so it is called after the panel is hidden and the
			// close flag is cleared; the click handler uses it to start the pending opening.
			animator.addListener(closeAnimationListener);
		}

		animator.start();
	}

	/**
	 * Counts lines by calling breakText repeatedly at the given pixel width, then multiplies by
	 * the bounds height of the string Py, which spans a capital and a descender. The loop stops
	 * once start reaches length minus one, so empty or one-character text gives 0.
	 */
	public static int getTextHeight(String text, int width, float textSize, Typeface typeface)
	{
		// the height will be in pixels of the text size in this textview
		TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		p.setTextSize(textSize);
		p.setTypeface(typeface);

		int textLen = text.length();
		int textHeight = 0;
		int start = 0;
		while (start < textLen - 1)
		{
			start += p.breakText(text, start, textLen, true, width, null);
			textHeight += 1;
		}

		Rect bounds = new Rect();
		p.getTextBounds("Py",0,2,bounds);
		int h =  bounds.height() * textHeight;

		return (int) Math.floor(h);
	}

	/**
	 * Load & set newsflash banner ad
	 *
	 * @param view  newsflash parent view
	 */
	private void registerForAd(View view)
	{
		// The ad unit path is expanded into a full unit by GeneralUtils and handed to a new
		// AdLayout along with the application's extra ad parameters.
		String adUnit = GeneralUtils.getFullAdUnit("news/newsflash/");

		final AdLayout adsHandler = new AdLayout(adUnit, WallaApplication.getInstance(), true, true, WallaApplication.getInstance().mAdsExtraParams);

		trySetBanners(adsHandler, view);
	}

	private void trySetBanners(AdLayout adsHandler, View viewToUpdate)
	{
		RelativeLayout banner = (RelativeLayout) viewToUpdate.findViewById(R.id.banner_ad_newsflash);
		// The ad is placed inline into the row's banner_ad_newsflash container under the
		// top_mobile_app slot; the listener only forwards onAdLoaded to its parent.
		adsHandler.registerForAdsInline(new WallaAdListener()
		{
			@Override
			public void onAdLoaded(PublisherAdView adView)
			{
				super.onAdLoaded(adView);
			}

		}, "top_mobile_app", banner, mContext);
	}

	/**
	 * Set share button on click event
	 *
	 * @param convertView   news flash parent view
	 * @param flash         news flash member object
	 */
	private void shareButtonClick(View convertView, final NewsFlash flash)
	{
		// The button is shown and themed on each call; its click sends an analytics event with the
		// flash ID, then opens sharing with the app name, title and URL.
		final ImageView share = (ImageView) convertView.findViewById(R.id.shared_btn);
		share.setVisibility(View.VISIBLE);
		share.setBackgroundResource(ThemeDisplay.getInstance().getShareBackgroundResource());
		share.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View view)
			{
				WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
						Consts.ANALYTICS_UI_ACTION_CLICK,
						String.format(Consts.ANALYTICS_UI_NEWS_FLASH_SHARE_ITEM, flash.ID), 0L);

				ShareHelper.shareItem(mContext, ShareHelper.ShareItemType.generalNews,
						mContext.getString(R.string.app_name), flash.Title,
						flash.Url);
			}
		});
	}

	private boolean isAnimationInProgress()
	{
		return mOpenAnimationInProgress || mCloseAnimationInProgress;
	}

	private boolean isLastNewsFlash(int position)
	{
		return position == getCount() - 1;
	}

	/**
	 * True whenever some row has been opened and the tracked position differs from this one,
	 * including after a close has reset the position to -1.
	 */
	private boolean isOtherNewsFlashOpen(int position)
	{
		return expandedContainerParent != null && expandedPosition != position;
	}
}
