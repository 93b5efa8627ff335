package com.solledex.ui.base.displayHelpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.lorlemex.video.WallaLiveVideo;
import com.lorlemex.widgets.showcase.ShowCase;
import com.lorlemex.widgets.textview.MintTextView;
import com.solledex.R;
import com.solledex.ui.base.adapters.WallaTvHorizontalAdapter;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsElectionsMenuTagEvent;
import com.solledex.analytics.AnalyticsPikudPromoEvent;
import com.solledex.analytics.AnalyticsTagEvent;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.special.MenuObject;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.MenuItemListAdapter;
import com.solledex.ui.base.carousel.CarouselView;
import com.solledex.ui.listeners.ElectionsMenuListener;
import com.solledex.ui.screen.ItemScreen;
import com.solledex.ui.screen.MagazineFragmentScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.Nav;
import com.solledex.utils.WallaNewsSettings;
import com.solledex.utils.WallaUrlScheme;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InflatorDisplays {

	/**
	 * Used for fonts, strings, Glide loads and starting activities; setContext replaces it after
	 * construction.
	 */
	private Context mContext;
	/**
	 * Used here only for the header page-view hit and the click analytics event; itemClick checks
	 * it for null before use.
	 */
	private WallaApplication mApp;
	/**
	 * Built once from the constructor's context; setContext does not rebuild it, so inflation
	 * keeps using the first context.
	 */
	private LayoutInflater mInflater;
	/**
	 * Vertical summaries keyed by vertical id, assigned by reference so the caller's map is the
	 * one read. Most row methods call get(...).ContentColor with no null check, so the map must
	 * hold an entry for every parent id they are given, or the bind throws NullPointerException.
	 */
	public HashMap<String, VerticalSummary> mHashMapVerticalSummaries;
	
	/**
	 * Only stores its arguments; no view is created until a row method is called.
	 */
	public InflatorDisplays(Context context, WallaApplication app, HashMap<String, VerticalSummary> hashMapVerticalSummaries) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mApp = app;
		this.mHashMapVerticalSummaries = hashMapVerticalSummaries;
	}
	
	/**
	 * Lets the owner point fonts, strings and started activities at a new context; the inflater
	 * and the application reference stay as they were.
	 */
	public void setContext(Context c){
		this.mContext = c;
	}
	
	/**
	 * Binds the page's top tile from the row's first item. The colour lookup runs first, so an
	 * unknown parentId fails before any view work. A reused view returns the same LinearLayout; a
	 * fresh one gets a holder, a divider and its tag.
	 */
	public LinearLayout getTopMainBigItem (ItemsRow itemRow, String parentId, View convertView){
		LinearLayout root =null;
		String id = checkParentId(parentId);
		int color = Color.parseColor(mHashMapVerticalSummaries.get(id).ContentColor);
		Item item = itemRow.items.get(0);
		TopMainBigItemViewHolder holder;
		
		// reuse only a view that already holds a carousel, and only for template 0
		if(convertView instanceof LinearLayout 
				&& convertView.getTag() instanceof TopMainBigItemViewHolder
				&& ((TopMainBigItemViewHolder) convertView.getTag()).carouselView != null 
				&& itemRow.TypeObjectTemplate == 0){
			// A reused view already has its divider and layout params, so only the data binding
			// below runs on it.
			root = (LinearLayout)convertView;
			holder = (TopMainBigItemViewHolder)root.getTag();
		}else{
			// Inflated with a null parent, so the layout gets no parent layout params; that is why
			// explicit MATCH_PARENT/WRAP_CONTENT params are set a few lines below.
			convertView = mInflater.inflate(R.layout.homepage_top_main_item_new, root);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder = new TopMainBigItemViewHolder();
			holder.item_image = (ImageView)convertView.findViewById(R.id.top_image_view_background);
			holder.item_text = (MintTextView)convertView.findViewById(R.id.title);
			holder.item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.item_subtext = (MintTextView)convertView.findViewById(R.id.subtitle);
			holder.item_subtext.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.highlight_text_container = (MintTextView)convertView.findViewById(R.id.highlight_text_container);
			holder.icon_indicator_container = (LinearLayout)convertView.findViewById(R.id.icon_indicator_container);
			holder.icon_indicator_image = (ImageView)convertView.findViewById(R.id.icon_indicator_image);
			holder.liveItemContainer = (RelativeLayout) convertView.findViewById(R.id.main_item_video);
			holder.carouselView = (CarouselView)convertView.findViewById(R.id.carousel_view);
			holder.item_marketing_text = (MintTextView)convertView.findViewById(R.id.item_marketing_text);
			holder.itemElection = (ImageView)convertView.findViewById(R.id.election_icon);
			holder.itemMagazine = (ImageView)convertView.findViewById(com.solledex.R.id.magazine_icon);

			// The layout's root must be a LinearLayout for this cast and for the divider to be
			// appended after the content.
			root = (LinearLayout)convertView;
			root.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(layoutParams);
			// divider below the top big item
			View divider = new View(mContext);
			// The divider is 10 dp tall, converted to pixels by GeneralUtils.dpToPx, and spans the
			// full width.
			ViewGroup.LayoutParams dividerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GeneralUtils.dpToPx(10));
			divider.setLayoutParams(dividerLayoutParams);			
			root.addView(divider);
			// The holder is tagged only now, after every lookup, so the reuse check at the top
			// sees a fully built holder.
			convertView.setTag(holder);

			
		}
		// Title and subtitle are rebound on every call because a recycled view still shows the
		// previous item's text.
		holder.item_text.setSpannableText(item.Title, Fonts.getInstance(mContext).mAlmonBold, ThemeDisplay.getInstance().getBgColor());
		holder.item_subtext.setSpannableText(item.SubTitle, Fonts.getInstance(mContext).mAlmoniRegular, ThemeDisplay.getInstance().getBgColor());
		// Two or more media URLs choose the carousel; for example 3 URLs call
		// carouselView.init(item, color) and hide the still image, while 0 or 1 URL (or a null
		// list) shows MediaUrl_54_Big in item_image and hides the carousel.
		if (item.MediaUrlList != null && item.MediaUrlList.size() >= 2) {
			try {
				holder.carouselView.init(item, color);
				holder.item_image.setVisibility(View.GONE);
				holder.carouselView.setVisibility(View.VISIBLE);
			}catch (NullPointerException npe){
				// on failure fall back to showing the MediaUrl_54_Big image in holder.item_image
				setImageView(holder.item_image,item.MediaUrl_54_Big,item.MediaTitle);
				holder.item_image.setVisibility(View.VISIBLE);
			}
		} else {
			setImageView(holder.item_image,item.MediaUrl_54_Big,item.MediaTitle);
			holder.item_image.setVisibility(View.VISIBLE);
			holder.carouselView.setVisibility(View.GONE);
		}
		
		// The red-line badge shows only for a non-empty RedLine on a non-magazine item, on the
		// vertical's ContentColor background.
		if (item.RedLine!=null && !item.RedLine.equals("") && !item.IsMagazine) {
			holder.highlight_text_container.setVisibility(View.VISIBLE);
			holder.highlight_text_container.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			holder.highlight_text_container.setText(item.RedLine);
			holder.highlight_text_container.setBackgroundColor(color);
		}else{			
			holder.highlight_text_container.setVisibility(View.GONE);
		}

		// A live item gets the big live stamp as the container background. Otherwise Consts
		// decides: a resource other than -1 puts the triangle background behind that icon, and -1
		// clears the background (resource 0) and hides the icon.
		if (item.IsLive) {
			holder.icon_indicator_container.setBackgroundResource(R.drawable.live_big_stamp);
			holder.icon_indicator_container.setContentDescription(mContext.getString(R.string.cd_live));
		}else{
			int resToIsLive = Consts.getResForItemType(item);
			int resToContentDescription = Consts.getCDForItemType(item);
			if(resToIsLive !=-1){
				holder.icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
				holder.icon_indicator_image.setVisibility(View.VISIBLE);
				holder.icon_indicator_image.setImageResource(resToIsLive);
				holder.icon_indicator_image.setContentDescription(mContext.getString(resToContentDescription));

			}else{
				holder.icon_indicator_container.setBackgroundResource(0);
				holder.icon_indicator_image.setVisibility(View.GONE);
			}
		}
		
		// These helpers set visibility both ways, so a recycled view drops any marketing text,
		// election icon or magazine icon left from its previous item.
		handleMarketingContentText(item,holder.item_marketing_text);
		handleElectionIcon(item,holder.itemElection);
		handleMagazineIcon(item,holder.itemMagazine);

		// The listener is replaced on every bind, so a recycled view always opens the item it now
		// shows.
		final Item fItem = item;
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(fItem, itemRow);
			}
		});

		// Only the "main" page gets the live video strip; any other parent hides the container if
		// the layout has one. parentId must be non-null here and in checkParentId.
		if (parentId.equals("main")) {
			setLiveItem(holder.liveItemContainer);
		} else if (holder.liveItemContainer != null) {
			holder.liveItemContainer.setVisibility(View.GONE);
		}	
		
		return root;
	}
	
	/**
	 * Fills the live-video strip from the cached live item: it sizes it to 16:9, wires the sound,
	 * play, overlay and expand controls, then fetches the stream URL and starts playback. If the
	 * application, its cache, the container or the live item is missing, it returns early and
	 * leaves the container as it is.
	 */
	private void setLiveItem(RelativeLayout root){
		if(WallaApplication.getInstance() == null || WallaApplication.getInstance().mMainObjectCache == null){
			return;
		}
		
		final Item liveItem = WallaApplication.getInstance().mMainObjectCache.mLiveItem;
		if(root == null || liveItem == null){
			return;
		}
		
		// The page-view hit is sent on every bind that gets this far, not once per session.
		WallaApplication.getInstance().sendGoogleAnalyticsPageView(Consts.ANALYTICS_LIVE_ITEM);
		
		// Height is width divided by 1.777 and truncated: a container 1080 px wide becomes 1080 /
		// 1.777 = 607.76, so 607 px. A container not yet measured reports width 0 and gets height
		// 0.
		double ratio = 1.777;
		double width = root.getWidth(); 
		int height = (int)(width / ratio);		
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		root.setLayoutParams(lp);
		
		final WallaLiveVideo video = (WallaLiveVideo)root.findViewById(R.id.live_item_video_view);
		
		final RelativeLayout upperView = (RelativeLayout)root.findViewById(R.id.live_item_upper_view);
		final LinearLayout functionLayer = (LinearLayout)root.findViewById(R.id.live_item_function_layer);
		
		MintTextView highlightText = (MintTextView)root.findViewById(com.solledex.R.id.live_item_highlight_text_container);
		
		TextView title =(TextView) root.findViewById(R.id.live_item_title);
		ToggleButton soundBtn = (ToggleButton) root.findViewById(R.id.live_item_sound_btn);
		final ToggleButton playBtn =(ToggleButton) root.findViewById(R.id.live_item_play_btn);
		ImageView expendBtn =(ImageView) root.findViewById(R.id.live_item_expend_btn);
		
		// Playback starts muted; the state listener below then unchecks the sound toggle to match.
		video.setSoundOffAtStart(true);
		// When playback starts, the toggles are forced to sound-off and playing, so the buttons
		// match the player's state whether playback began from the request below or from the play
		// toggle.
		video.setVideoStateListener(new WallaLiveVideo.VideoStateListener() {
			@Override
			public void onStartPlayVideo() {
				soundBtn.setChecked(false);
				playBtn.setChecked(true);
			}
			@Override
			public void onPlayVideo() {
				
			}
			@Override
			public void onPauseVideo() {
				
			}
		});
		
		// Tapping the strip fades the control overlay in; startFadeInAnimation then chains a
		// fade-out, so the controls hide again on their own.
		root.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFadeInAnimation(upperView);
			}
		});
		
		// On any player error the whole strip is hidden. Returning true marks the error as
		// handled, so MediaPlayer does not go on to call a completion listener.
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				root.setVisibility(View.GONE);
				return true;
			}
		});
		
		highlightText.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
		highlightText.setText("LIVE");
		
		title.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
		title.setText(liveItem.Title);
		title.setTextSize(18);
		
		// The sound toggle maps checked to unmute and unchecked to mute.
		soundBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					video.unmute();
				}else{
					video.mute();
				}
			}
		});
		
		// Set after the listener is attached, so if the checked state changes here, the listener
		// also calls mute or unmute.
		soundBtn.setChecked(video.isSoundOn());
		
		// Ignores isChecked and flips on the player's real state: a playing video is paused and
		// the overlay's pending animation cleared, and a stopped one is started with the overlay
		// fading out after 1000 ms.
		playBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(video.isPlaying()){
					video.pause();
					upperView.setAnimation(null);
				}else{
					video.start();
					startFadeOutAnimation(upperView, 1000);
				}
			}
		});
		
		// Puts the play button halfway down the space above the function layer, using the current
		// measured heights; for example a strip of 600 px with a 100 px layer gives a top margin
		// of (600 - 100) / 2 = 250 px.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) playBtn.getLayoutParams();
		l.setMargins(0,( root.getHeight() - functionLayer.getHeight() )/ 2 ,0, 0);
		playBtn.setLayoutParams(l);

		// Tapping the visible overlay hides it at once (offset 0) instead of waiting for the timed
		// fade.
		upperView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startFadeOutAnimation(upperView, 0);
			}
		});
		
		// The expand button pauses the inline player and builds a playvideo scheme URL from the
		// live item's fields, live=1. It splits that URL into a parameter map and hands it to the
		// application's player only when the item's vertical summary is found; the click event is
		// sent either way.
		expendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				video.pause();
				
				String url = String.format("walla://playvideo?itemId=%s&verticalId=%s&appname=%s&live=1&pathId=%s", liveItem.ID, liveItem.VerticalID, liveItem.LiveChannel, liveItem.PathID);
				HashMap<String, String> paramMap = GeneralUtils.paramsUrlSpliter(url);
				
				VerticalSummary item = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(liveItem.VerticalID);
				
				if (item != null) {
					WallaApplication.getInstance().playVideoScheme(mContext, paramMap, item.NewMedia, liveItem.ProviderId ,liveItem.getWebUrl());
				}
				
				WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_LIVE_ITEM_FULL_SCREEN, 0L);
			}
		});
		
		// The request URL comes from the "flvpl_live" setting used as a format string with the
		// item ID and LiveChannel. The JSON field "video_src_iphone" holds the stream URL, and any
		// parse failure or network error is dropped silently, leaving the strip without a video.
		String url = String.format(WallaNewsSettings.getInstance().getSettingString("flvpl_live"), liveItem.ID, liveItem.LiveChannel);		
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response != null){
					try {
						final String _mediaUrl = response.getString("video_src_iphone");
						if(_mediaUrl != null){
							// Volley delivers responses on the main thread by default, so this
							// Handler posts to the main looper and the player is started on a
							// later pass of the message loop.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									video.setVideoURI(Uri.parse(_mediaUrl));
									video.start();
									
									// Shown again here because an earlier player error may have
									// set the strip to GONE.
									root.setVisibility(View.VISIBLE);
									startFadeOutAnimation(upperView, 1000);
								}
							});
						}
						
					} catch (Exception e){ }
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) { }
		});
		// Queued on the application's request queue, so a new request goes out on every bind of
		// the main top tile.
		WallaApplication.getInstance().addToRequestQueue(req);
	}
	
	/**
	 * Fades render from opaque to transparent over 300 ms after startOffset ms and then sets it
	 * GONE; with offset 1000 the overlay disappears about 1300 ms after the call.
	 */
	private void startFadeOutAnimation(final ViewGroup render, int startOffset){
		Animation fadeOutAnim = new AlphaAnimation(1f, 0f);
		fadeOutAnim.setInterpolator(new AccelerateInterpolator());
        fadeOutAnim.setStartOffset(startOffset);
        fadeOutAnim.setDuration(300);        
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {	}
			@Override public void onAnimationRepeat(Animation animation) {	}
			@Override
			public void onAnimationEnd(Animation animation) {
				render.setVisibility(View.GONE);
			}
		});		
        // Starting a new animation on the view replaces any fade still running on it, so repeated
        // taps do not stack animations.
        render.startAnimation(fadeOutAnim);
	}
	
	/**
	 * Makes render visible as the 500 ms fade-in starts and then queues a fade-out with a 2000 ms
	 * offset, so after a tap the overlay stays up for about 500 + 2000 + 300 = 2800 ms.
	 */
	private void startFadeInAnimation(final ViewGroup render){
		Animation fadeInAnim = new AlphaAnimation(0f, 1f);
		fadeInAnim.setInterpolator(new AccelerateInterpolator());
        fadeInAnim.setDuration(500);        
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {	
				render.setVisibility(View.VISIBLE);
			}
			@Override public void onAnimationRepeat(Animation animation) {	}
			@Override
			public void onAnimationEnd(Animation animation) {
				startFadeOutAnimation(render, 2000);
			}
		});		
        render.startAnimation(fadeInAnim);
	}
	
	/**
	 * Binds a big tile whose title carries the vertical's name. The vertical must exist in the
	 * map, since its Name, Color and ContentColor are read with no null check.
	 */
	public RelativeLayout inflateItemMainWithVerticalName(ItemsRow itemRow, String parentId, View convertView) {
		ViewGroup root =null;
		Item item = itemRow.items.get(0);
		ViewHolder holder;
		String id = checkParentId(parentId);
		VerticalSummary vertical = mHashMapVerticalSummaries.get(id);
		int color = Color.parseColor(vertical.ContentColor);
		// Any RelativeLayout is reused and its tag is assumed to be a ViewHolder built by this
		// method's layout.
		if (convertView != null && convertView instanceof RelativeLayout) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.big_item_vertical_main, root);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder = new ViewHolder();
			holder.item_image = (ImageView)convertView.findViewById(R.id.big_item_image);
			holder.itemElection = (ImageView)convertView.findViewById(com.solledex.R.id.election_icon);
			holder.item_text = (MintTextView)convertView.findViewById(R.id.title_item);
			holder.highlight_text_container = (MintTextView)convertView.findViewById(R.id.highlight_text_container);
			holder.icon_indicator_container = (LinearLayout)convertView.findViewById(R.id.icon_indicator_container);
			holder.icon_indicator_image = (ImageView)convertView.findViewById(R.id.icon_indicator_image);
			convertView.setTag(holder);
		}

		setImageView(holder.item_image,item.MediaUrl_54_Big,item.MediaTitle);
		// The vertical's name is shown after the title; ad items clear it so the title stands
		// alone.
		String subTitleVertical = vertical.Name;
		// item.Type must be non-null. An "ad" item must really be an ItemAd, or the cast below
		// throws ClassCastException.
		if(item.Type.equals("ad")){
			ItemAd itemAd = (ItemAd)item;
			// count the ad view only once
			if(!itemAd.mIsShowAlready) {
				itemAd.mWallaAd.countAdView(WallaApplication.getInstance());
				itemAd.mIsShowAlready=true;
			}
			subTitleVertical ="";

		}
		// The suffix is drawn in the vertical's Color, while the badge below uses its
		// ContentColor.
		holder.item_text.setSpannableTextWithVerticalName(item.Title,subTitleVertical, Fonts.getInstance(mContext).mAlmoniRegular
				,Consts.SPANNABLE_BACKGROUND_COLOR, vertical.Color);

		if (item.RedLine!=null && !item.RedLine.equals("")) {
			holder.highlight_text_container.setVisibility(View.VISIBLE);
			holder.highlight_text_container.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			holder.highlight_text_container.setText(item.RedLine);
			holder.highlight_text_container.setBackgroundColor(color);
		}else{
			holder.highlight_text_container.setVisibility(View.GONE);
		}

		// A live item keeps the big stamp; any other item goes through the same icon lookup used
		// by the other single-item tiles.
		if (item.IsLive) {
			holder.icon_indicator_container.setBackgroundResource(R.drawable.live_big_stamp);
			holder.icon_indicator_container.setContentDescription(mContext.getString(R.string.cd_live));

		}else{
			handleTriangleImage(item, holder);
		}

		// Every tile gets 10 dp below it; the first row of a section also gets 10 dp above, so
		// sections are separated from the header.
		if (itemRow.IsFirstInSection) {
			convertView.setPadding(0, GeneralUtils.dpToPx(10), 0, GeneralUtils.dpToPx(10));
		}else{
			convertView.setPadding(0, 0, 0, GeneralUtils.dpToPx(10));
		}

		//Election
		handleElectionIcon(item,holder.itemElection);

		final Item fItem = item;
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(fItem, itemRow);
			}
		});

		return (RelativeLayout) convertView;
	}



	/**
	 * Binds the plain big tile. The vertical map is read only when a red line is shown, so an
	 * unknown parentId only fails for items that have a badge.
	 */
	public RelativeLayout inflateItemMain(ItemsRow itemRow, String parentId, View convertView) {
		ViewGroup root =null;
		Item item = itemRow.items.get(0);
		ViewHolder holder;
		
		// Any RelativeLayout convertView is reused, including one built by
		// inflateItemMainWithVerticalName, whose holder leaves itemVr, item_marketing_text and
		// itemMagazine null.
		if (convertView instanceof RelativeLayout) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.big_item_main, root);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder = new ViewHolder();
			holder.itemVr = (ImageView)convertView.findViewById(R.id.vr_icon);
			holder.itemElection = (ImageView)convertView.findViewById(com.solledex.R.id.election_icon);
			holder.item_image = (ImageView)convertView.findViewById(R.id.big_item_image);
			holder.item_text = (MintTextView)convertView.findViewById(R.id.title_item);
			holder.highlight_text_container = (MintTextView)convertView.findViewById(R.id.highlight_text_container);
			holder.icon_indicator_container = (LinearLayout)convertView.findViewById(R.id.icon_indicator_container);
			holder.icon_indicator_image = (ImageView)convertView.findViewById(R.id.icon_indicator_image);
			holder.item_marketing_text = (MintTextView)convertView.findViewById(R.id.item_marketing_text);
			holder.itemMagazine = (ImageView)convertView.findViewById(com.solledex.R.id.magazine_icon);
			convertView.setTag(holder);
		}
		
		// The title uses the fixed spannable background colour from Consts, not a vertical colour.
		holder.item_text.setSpannableText(item.Title, Fonts.getInstance(mContext).mAlmoniRegular, Consts.SPANNABLE_BACKGROUND_COLOR);
		setImageView(holder.item_image,item.MediaUrl_54_Big,item.MediaTitle);

		if (item.RedLine!=null && !item.RedLine.equals("")) {
			holder.highlight_text_container.setVisibility(View.VISIBLE);
			holder.highlight_text_container.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			holder.highlight_text_container.setText(item.RedLine);
			int color = Color.parseColor(mHashMapVerticalSummaries.get(checkParentId(parentId)).ContentColor);
			holder.highlight_text_container.setBackgroundColor(color);
		}else{			
			holder.highlight_text_container.setVisibility(View.GONE);
		}

		if (item.IsLive) {
			holder.icon_indicator_container.setBackgroundResource(R.drawable.live_big_stamp);
			holder.icon_indicator_container.setContentDescription(mContext.getString(R.string.cd_live));
		}else{
			handleTriangleImage(item, holder);
		}

		handleMarketingContentText(item,holder.item_marketing_text);
		// handleVrItem must run after the indicator is set up, because it decides the container's
		// visibility: a VR item hides the indicator and shows the VR icon, and any other item
		// shows it again, which also undoes a hide left on a recycled view.
		handleVrItem(item,holder);
		//Election
		handleElectionIcon(item,holder.itemElection);
		handleMagazineIcon(item,holder.itemMagazine);

		final Item fItem = item;
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(fItem, itemRow);
			}
		});
		
		return (RelativeLayout) convertView;
	}
	
	/**
	 * Binds a two-up row: the first item on the right, the second on the left. The right item must
	 * be non-null; a missing left half is shown as an empty slot.
	 */
	public LinearLayout inflateDuplicatedItemsMain(ItemsRow itemRow, String parentId, View convertView) {
		ViewGroup root =null;
		
		final Item rightItem = itemRow.items.get(0);
		
		// Pads the row model itself with a null so get(1) works: a one-item list becomes [item,
		// null], and later binds see size 2 and skip this. An empty list has already thrown at
		// get(0).
		if (itemRow.items.size() <= 1) {
			itemRow.items.add(null);
		}
		
		final Item leftItem = itemRow.items.get(1);
		
		DuplicateViewHolder holder;
		// The colour is looked up before any view work, so the parentId's vertical must be in the
		// map even when neither item has a badge.
		int color = Color.parseColor(mHashMapVerticalSummaries.get(checkParentId(parentId)).ContentColor);

		// Any LinearLayout is reused with its DuplicateViewHolder tag; inflateBuzzitItemMain
		// builds the same holder type from another layout.
		if (convertView instanceof LinearLayout) {
			holder = (DuplicateViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.duplicate_item_main, root);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder = new DuplicateViewHolder();
			
			holder.right_item_image = (ImageView)convertView.findViewById(R.id.right_item_image);
			holder.right_item_text = (TextView)convertView.findViewById(R.id.right_item_text);
			holder.right_item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.right_highlight_text_container = (TextView)convertView.findViewById(R.id.right_highlight_text_container);
			holder.right_icon_indicator_container = (LinearLayout) convertView.findViewById(R.id.right_icon_indicator_container);
			holder.right_icon_indicator_image = (ImageView)convertView.findViewById(R.id.right_icon_indicator_image);
			holder.right_item_container = (RelativeLayout) convertView.findViewById(R.id.right_item_container);
			holder.right_item_container.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder.right_vr_icon = (ImageView)convertView.findViewById(R.id.vr_icon_right);
			holder.right_item_marketing_text = (MintTextView)convertView.findViewById(R.id.right_item_marketing_text);
			holder.right_election_icon = (ImageView)convertView.findViewById(com.solledex.R.id.election_icon_right);
			holder.right_magazine_icon = (ImageView)convertView.findViewById(com.solledex.R.id.right_magazine_icon);

			holder.left_item_image = (ImageView)convertView.findViewById(R.id.left_item_image);
			holder.left_item_text = (TextView)convertView.findViewById(R.id.left_item_text);
			holder.left_item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.left_highlight_text_container = (TextView)convertView.findViewById(R.id.left_highlight_text_container);
			holder.left_item_container = (RelativeLayout) convertView.findViewById(R.id.left_item_container);
			holder.left_item_container.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder.left_icon_indicator_container = (LinearLayout) convertView.findViewById(R.id.left_icon_indicator_container);
			holder.left_icon_indicator_image = (ImageView)convertView.findViewById(R.id.left_icon_indicator_image);
			holder.left_vr_icon = (ImageView)convertView.findViewById(R.id.vr_icon_left);
			holder.left_item_marketing_text = (MintTextView)convertView.findViewById(R.id.left_item_marketing_text);
			holder.left_election_icon = (ImageView)convertView.findViewById(com.solledex.R.id.election_icon_left);
			holder.left_magazine_icon = (ImageView)convertView.findViewById(com.solledex.R.id.left_magazine_icon);

			convertView.setTag(holder);
		}
		
		// The two-up tiles use the smaller MediaUrl_29 image, not MediaUrl_54_Big.
		setImageView(holder.right_item_image,rightItem.MediaUrl_29,rightItem.MediaTitle);
		holder.right_item_text.setText(rightItem.Title);
		holder.right_item_text.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
		holder.right_item_container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(rightItem, itemRow);
			}
		});

		// As on the big tiles, the badge is skipped for magazine items, and its background is the
		// vertical's ContentColor.
		if (rightItem.RedLine!=null && !rightItem.RedLine.equals("") && !rightItem.IsMagazine) {			
			holder.right_highlight_text_container.setVisibility(View.VISIBLE);
			holder.right_highlight_text_container.setText(rightItem.RedLine);
			holder.right_highlight_text_container.setBackgroundColor(color);
		}else{			
			holder.right_highlight_text_container.setVisibility(View.GONE);
		}

		// The two-up tiles use the small live stamp and, unlike the big ones, set no content
		// description for it.
		if (rightItem.IsLive) {
			holder.right_icon_indicator_container.setBackgroundResource(R.drawable.live_small_stamp);
		}else{
			int resToIsLive = Consts.getResForItemType(rightItem);
			int resToContentDescription = Consts.getCDForItemType(rightItem);
			if(resToIsLive !=-1){
				holder.right_icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
				holder.right_icon_indicator_image.setVisibility(View.VISIBLE);
				holder.right_icon_indicator_image.setImageResource(resToIsLive);
				holder.right_icon_indicator_image.setContentDescription(mContext.getString(resToContentDescription));
			}else{
				holder.right_icon_indicator_container.setBackgroundResource(0);
				holder.right_icon_indicator_image.setVisibility(View.GONE);
			}
		}
		
		handleMarketingContentText(rightItem,holder.right_item_marketing_text);
		// left item
		if (leftItem!=null) {
			// Made visible again on every bind because an earlier bind of this recycled view with
			// no left item set it to GONE.
			holder.left_item_container.setVisibility(View.VISIBLE);
			setImageView(holder.left_item_image,leftItem.MediaUrl_29,leftItem.MediaTitle);
			holder.left_item_text.setText(leftItem.Title);
			holder.left_item_text.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
			holder.left_item_container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick(leftItem, itemRow);
				}
			});
			
			if (leftItem.RedLine!=null && !leftItem.RedLine.equals("") && !leftItem.IsMagazine) {
				holder.left_highlight_text_container.setVisibility(View.VISIBLE);
				holder.left_highlight_text_container.setText(leftItem.RedLine);
				holder.left_highlight_text_container.setBackgroundColor(color);
			}else{			
				holder.left_highlight_text_container.setVisibility(View.GONE);
			}

			if (leftItem.IsLive) {
				holder.left_icon_indicator_container.setBackgroundResource(R.drawable.live_small_stamp);
			}else{
				int resToIsLive = Consts.getResForItemType(leftItem);
				int resToContentDescription = Consts.getCDForItemType(leftItem);
				if(resToIsLive !=-1){
					holder.left_icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
					holder.left_icon_indicator_image.setVisibility(View.VISIBLE);
					holder.left_icon_indicator_image.setImageResource(resToIsLive);
					holder.left_icon_indicator_image.setContentDescription(mContext.getString(resToContentDescription));

				}else{
					holder.left_icon_indicator_container.setBackgroundResource(0);
					holder.left_icon_indicator_image.setVisibility(View.GONE);
				}
			}
			
			handleMarketingContentText(leftItem,holder.left_item_marketing_text);
		}else{
			// With no second item the left container is hidden, and the left-side helpers below
			// skip it.
			holder.left_item_container.setVisibility(View.GONE);
		}

		// 10 dp on the left, right and bottom; the top padding is added only for the first row of
		// a section.
		if (itemRow.IsFirstInSection) {
			convertView.setPadding(GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10));
		}else{
			convertView.setPadding(GeneralUtils.dpToPx(10), 0, GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10));
		}
		
		// These run after the per-side indicator code; the VR helper overrides the indicator
		// containers' visibility, which the code above does not touch.
		handleDuplicateRowVr(rightItem,leftItem,holder);
		//ELection
		handleDuplicateRowElections(rightItem,leftItem,holder);
		//Magazine
		handleDuplicateRowMagazine(rightItem,leftItem,holder);
		
		return (LinearLayout) convertView;
	}

	/**
	 * rightItem must be non-null; the left icon is left as it was when leftItem is null, since
	 * that whole side is hidden anyway.
	 */
	private void handleDuplicateRowElections(Item rightItem, Item leftItem, DuplicateViewHolder holder) {
		if(rightItem.IsElection){
			holder.right_election_icon.setVisibility(View.VISIBLE);
		}else{
			holder.right_election_icon.setVisibility(View.GONE);
		}

		if(leftItem!=null) {
			if (leftItem.IsElection) {
				holder.left_election_icon.setVisibility(View.VISIBLE);
			} else {
				holder.left_election_icon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Both sides are null-checked here, so this helper accepts a null right item.
	 */
	private void handleDuplicateRowMagazine(Item rightItem, Item leftItem, DuplicateViewHolder holder){
		if(rightItem!=null) {
			if (rightItem.IsMagazine) {
				holder.right_magazine_icon.setVisibility(View.VISIBLE);
			} else {
				holder.right_magazine_icon.setVisibility(View.GONE);
			}
		}
		if(leftItem!=null) {
			if (leftItem.IsMagazine) {
				holder.left_magazine_icon.setVisibility(View.VISIBLE);
			} else {
				holder.left_magazine_icon.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * A VR item swaps its indicator container for the VR icon; any other item shows the container
	 * again. rightItem must be non-null.
	 */
	private void handleDuplicateRowVr(Item rightItem, Item leftItem,
			DuplicateViewHolder holder) {
		if (rightItem.IsVr) {
			holder.right_vr_icon.setVisibility(View.VISIBLE);
			holder.right_icon_indicator_container.setVisibility(View.GONE);
		} else {
			holder.right_vr_icon.setVisibility(View.GONE);
			holder.right_icon_indicator_container.setVisibility(View.VISIBLE);
		}
		
		if (leftItem != null) {
			if (leftItem.IsVr) {
				holder.left_vr_icon.setVisibility(View.VISIBLE);
				holder.left_icon_indicator_container.setVisibility(View.GONE);
			} else {
				holder.left_vr_icon.setVisibility(View.GONE);
				holder.left_icon_indicator_container.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Binds the banner row. Any ConstraintLayout is reused with its PikudBannerViewHolder tag, and
	 * the impression event is posted once per holder, so each newly inflated banner view posts
	 * one.
	 */
	public ConstraintLayout inflatePikudAlertsBanner(View convertView){
		PikudBannerViewHolder holder;
		if (!(convertView instanceof ConstraintLayout)) {
			convertView = mInflater.inflate(R.layout.item_pikud_alerts,
					null);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder = new PikudBannerViewHolder();
			holder.itemPikudLayout = (ConstraintLayout) convertView.findViewById(R.id.item_pikud_alerts_layout);
			holder.itemPikudTxtVw = (TextView) convertView.findViewById(R.id.pikud_alert_txt_vw);
			convertView.setTag(holder);
		}else{
			holder = (PikudBannerViewHolder)convertView.getTag();
		}

		if(!holder.wasViewd) {
			EventBus.getDefault().post(new AnalyticsPikudPromoEvent("pikud_promo","impression"));
			holder.wasViewd = true;
		}
		// Each tap posts a click event. The onboarding screen opens only when notifications are
		// off and the context is an AppCompatActivity, which Nav needs; otherwise the tap only
		// posts the event.
		holder.itemPikudLayout.setOnClickListener(view -> {
			EventBus.getDefault().post(new AnalyticsPikudPromoEvent("pikud_promo","click"));
			if(!PikudAorefModule.getInstance().isPikudNotificationEnabled() && this.mContext instanceof AppCompatActivity){
				Nav.openPikudAorefOnBoarding((AppCompatActivity)this.mContext);
			}
		});
		Fonts fonts = Fonts.getInstance(mContext);
		holder.itemPikudTxtVw.setTypeface(fonts.mAlmonBold);

		return (ConstraintLayout)convertView;
	}

	/**
	 * Binds a row that shows the item's WebUrl in a WebView, with an overlay that opens the item.
	 */
	public FrameLayout getWebViewItem(ItemsRow itemRow, String parentId, View convertView){
		
		final Item item = itemRow.items.get(0);
		
		ItemWebViewViewHolder holder;
		
		if (convertView != null && convertView.getTag() instanceof FrameLayout) {
			holder = (ItemWebViewViewHolder)convertView.getTag();
			
		} else {
			convertView = mInflater.inflate(R.layout.item_webview, null);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			
			holder = new ItemWebViewViewHolder();
			holder.itemWebView = (WebView)convertView.findViewById(R.id.webviewItem);
			holder.overlay = convertView.findViewById(com.solledex.R.id.webviewItemOverlay);
			holder.highlight_text_container = (MintTextView)convertView.findViewById(com.solledex.R.id.highlight_text_container);
			
			convertView.setTag(holder);
			
			// The badge lookup uses the item's own vertical id, not parentId, and an unknown
			// vertical just hides the badge.
			VerticalSummary summary = mHashMapVerticalSummaries.get(item.getVerticalId());
			if (summary != null && item.RedLine!=null && !item.RedLine.equals("") && !item.IsMagazine) {
				holder.highlight_text_container.setVisibility(View.VISIBLE);
				holder.highlight_text_container.setText(item.RedLine);
				
				int color = Color.parseColor(summary.ContentColor);
				holder.highlight_text_container.setBackgroundColor(color);
				holder.highlight_text_container.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			}else{
				holder.highlight_text_container.setVisibility(View.GONE);
			}
			
			// JavaScript and DOM storage are switched on before loadUrl, so the page's scripts run
			// from its first load.
			holder.itemWebView.getSettings().setJavaScriptEnabled(true);
			holder.itemWebView.getSettings().setDomStorageEnabled(true);
			
			// The badge setup and the page load happen only in this inflate branch.
			holder.itemWebView.loadUrl(item.WebUrl);
		}
		
		// The overlay listener is rebound on every call and opens the item through openNormalItem
		// with this parentId, skipping itemClick's analytics.
		holder.overlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openNormalItem(item, parentId);
			}
		});
		
		return (FrameLayout)convertView;
	}
	
	/**
	 * Binds a small tile with the image on one side and text on the other. Unlike the big tiles,
	 * it reuses a view only when it is a LinearLayout whose tag is a ViewHolder, so other rows'
	 * views are never reused here.
	 */
	public LinearLayout inflateSmallImageLeftText(ItemsRow itemRow, String parentId, View convertView) {
		final Item item = itemRow.items.get(0);
		
		boolean isViewHolder = false;
		ViewHolder holder;
		if (convertView !=null) {
			if((convertView.getTag()!=null) && convertView.getTag() instanceof ViewHolder){
				isViewHolder = true;
			}
		}
		ViewGroup root =null;
		
		if (convertView instanceof LinearLayout && isViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.small_item_left_text, root);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			
			holder = new ViewHolder();
			holder.itemVr = (ImageView)convertView.findViewById(R.id.vr_icon);
			holder.itemElection = (ImageView)convertView.findViewById(com.solledex.R.id.election_icon);
			holder.item_image = (ImageView)convertView.findViewById(R.id.item_image);
			holder.item_text = (MintTextView)convertView.findViewById(R.id.item_text);
			holder.item_marketing_text = (MintTextView)convertView.findViewById(R.id.item_marketing_text);
			holder.item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.highlight_text_container = (MintTextView)convertView.findViewById(R.id.highlight_text_container);
			holder.icon_indicator_container = (LinearLayout) convertView.findViewById(com.solledex.R.id.icon_indicator_container);
			holder.icon_indicator_image = (ImageView)convertView.findViewById(R.id.icon_indicator_image);
			holder.itemMagazine = (ImageView)convertView.findViewById(com.solledex.R.id.magazine_icon);

			convertView.setTag(holder);
		}
		
		holder.item_text.setText(item.Title);
		holder.item_text.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
		setImageView(holder.item_image,item.MediaUrl_29,item.MediaTitle);
		// With a badge the title gets 3 lines, without one 4, so the tile keeps the same height.
		// Ad badges use the grey colour resource and skip the vertical lookup.
		if (item.RedLine!=null && !item.RedLine.equals("")  && !item.IsMagazine) {
			holder.highlight_text_container.setVisibility(View.VISIBLE);
			holder.highlight_text_container.setText(item.RedLine);
			if(item.Type.equals("ad"))
				holder.highlight_text_container.setBackgroundColor(mContext.getResources().getColor(R.color.GreyAdRedLine));
			else
			{
				int color = Color.parseColor(mHashMapVerticalSummaries.get(checkParentId(parentId)).ContentColor);
				holder.highlight_text_container.setBackgroundColor(color);
			}
			
			holder.highlight_text_container.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			holder.item_text.setMaxLines(3);
		}else{			
			holder.highlight_text_container.setVisibility(View.GONE);
			holder.item_text.setMaxLines(4);
		}

		// The small live stamp also hides the type icon, which may have been left visible by a
		// previous item on this recycled view.
		if (item.IsLive) {
			holder.icon_indicator_container.setBackgroundResource(R.drawable.live_small_stamp);
			holder.icon_indicator_image.setVisibility(View.GONE);
		} else{
			handleTriangleImage(item, holder);
		}


		if (itemRow.IsFirstInSection) {
			convertView.setPadding(GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10));
		}else{
			convertView.setPadding(GeneralUtils.dpToPx(10), 0, GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10));
		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(item, itemRow);	
			}
		});

		// The ad view is counted the first time any view shows this ItemAd; the flag lives on the
		// model, so later scrolls past it do not count again.
		if (item.Type.equals("ad")) {
			ItemAd itemAd = (ItemAd) item;
			if (!itemAd.mIsShowAlready) {
				itemAd.mWallaAd.countAdView(WallaApplication.getInstance());
				itemAd.mIsShowAlready = true;
			}
		}
		
		handleMarketingContentText(item,holder.item_marketing_text);
		handleVrItem(item,holder);
		//Elections
		handleElectionIcon(item,holder.itemElection);
		//Magazine
		handleMagazineIcon(item,holder.itemMagazine);
		return (LinearLayout) convertView;
	}

	/**
	 * Shows or hides the election icon; a null item or a layout with no such icon leaves the view
	 * unchanged.
	 */
	private void handleElectionIcon(Item item, ImageView itemView) {
		if(item!=null && itemView!=null) {
			if (item.IsElection) {
				itemView.setVisibility(View.VISIBLE);
			} else {
				itemView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same rule as the election icon, driven by IsMagazine.
	 */
	private void handleMagazineIcon(Item item, ImageView itemView) {
		if(item!=null && itemView!=null) {
			if (item.IsMagazine) {
				itemView.setVisibility(View.VISIBLE);
			} else {
				itemView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Section header for the main page: calls the shared builder with isFromStickSection false, so
	 * the branding ad and the logo image can appear.
	 */
	public View getStickHeaderForMain(VerticalSummary itemMap, String verticalName, String parentId, View convertView, ViewGroup parent, boolean isSectionHeader, boolean isMain, AdLayout adlayout, int position) {
		return getStickyHeaderView(itemMap, verticalName,parentId, convertView, parent, isSectionHeader, isMain, false, adlayout, position);
	}
	
	/**
	 * Sticky header variant: passes isFromStickSection true and no ad layout, so no ad is set up
	 * and the vertical's name is always shown as text.
	 */
	public View getStickyHeaderView(VerticalSummary itemMap, String verticalName,String vertialId,View convertView, ViewGroup vg, boolean isSectionHeader, boolean isMain, int pos) {
		return getStickyHeaderView(itemMap, verticalName, vertialId, convertView, vg, isSectionHeader, isMain, true ,null, pos);
	}

	/**
	 * Builds a vertical's header bar: colours and arrow by page type, an optional branding ad
	 * strip, then either the vertical's logo or its name (with a "more in" prefix for section
	 * headers, or a privacy link for one vertical id).
	 */
	private View getStickyHeaderView(final VerticalSummary itemmap, String verticalName, String vertical_id,View convertView, ViewGroup vg, boolean isSectionHeader, boolean isMain, boolean isFromStickSection, AdLayout adLayout, final int position) {
		int colorBg = 0;
		int colorTxt = 0;

		Fonts fonts = Fonts.getInstance(mContext);
		Typeface tfBold = fonts.mAlmonBold;

		HeaderViewHolder holder;
		// Any LinearLayout is reused, and its tag is assumed to be a HeaderViewHolder.
		if(convertView != null && convertView instanceof LinearLayout) {
			holder = (HeaderViewHolder)convertView.getTag();
		} else {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.hedear_vertical_main, vg, false);
			holder.header_vertical_container = (RelativeLayout)convertView.findViewById(R.id.header_vertical_container);
			holder.main_white_arrow = (ImageView)convertView.findViewById(R.id.main_white_arrow);
			holder.header_vertical_name = (TextView)convertView.findViewById(R.id.header_vertical_name);
			holder.header_vertical_image = (ImageView)convertView.findViewById(R.id.header_vertical_image_name);
			holder.header_vertical_taboola_link = (TextView)convertView.findViewById(R.id.header_vertical_taboola_link);
			holder.header_vertical_name.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
			holder.branding_ad_header = (RelativeLayout)convertView.findViewById(R.id.header_branding_ad);
			convertView.setTag(holder);
		}
		// The branding container is emptied on every bind, and the holder records the position it
		// now shows so ad callbacks can check it is still the same row.
		holder.branding_ad_header.removeAllViews();
		holder.position = position;

		// On the main page the bar takes the vertical's Color with white text; elsewhere it takes
		// the theme's background and text colours.
		colorBg = Color.parseColor(itemmap.Color);
		colorTxt = Color.parseColor("#ffffff");
		if (!isMain) {
			colorBg = ThemeDisplay.getInstance().getBgColor();
			colorTxt = ThemeDisplay.getInstance().getTxtColor();
		}

		// The arrow is white on the main page and in the black theme, and black otherwise;
		// non-main headers also send a page view named after the vertical on every bind.
		int resId = R.drawable.main_white_arrow;
		if (isMain) {
			resId = R.drawable.main_white_arrow;
		} else {
			if (ThemeDisplay.getInstance().isBlackTheme()) {
				resId = R.drawable.main_white_arrow;
			} else {
				resId = R.drawable.main_black_arrow;
			}
			mApp.sendGoogleAnalyticsPageView(String.format("view_%s_more_categories", itemmap.Name));
		}

		//Ads

		if (!isFromStickSection) {

			// mSpace must be non-null; an empty value falls back to the default brand-strip space
			// name.
			if(itemmap.mSpace.isEmpty())
				itemmap.mSpace = "vertical_brand_strip_mobile_app";

			holder.adUnit = itemmap.NewMedia;
			// An ad is registered on every bind that has an adLayout. checkPosition compares the
			// holder's current position with the one captured now, so a holder rebound to another
			// row no longer matches. An ad whose unit id does not contain mSpace has its container
			// hidden and cleared, but it is still recorded on the summary as loaded.
			if(adLayout != null){
				itemmap.mIsShowAlready =true;
				adLayout.addExtraParams("section", holder.adUnit).registerForAdsInline(new WallaAdListener(){
					@Override
					public boolean checkPosition(){
						return holder.position == position;
					}
					@Override
					public void onAdLoaded(PublisherAdView adView) {
						super.onAdLoaded(adView);
						if(!adView.getAdUnitId().contains(itemmap.mSpace)) {
							holder.branding_ad_header.setVisibility(View.GONE);
							holder.branding_ad_header.removeAllViews();
						}
						itemmap.mIsHasAdLoaded = true;
						itemmap.adView = adView;
					}
				}, itemmap.mSpace,holder.branding_ad_header, mContext, false, false);
			}
			// Visibility follows the summary's flag as it stands at this bind; an ad that loads
			// afterwards is reflected on the next bind of the header.
			if(itemmap.mIsHasAdLoaded)
				holder.branding_ad_header.setVisibility(View.VISIBLE);
			else
				holder.branding_ad_header.setVisibility(View.GONE);
		}

		// If Section has logo instead of name, set and show the ImageView
		if (itemmap.TitleImageRes != -1 && !isFromStickSection) {
			holder.header_vertical_name.setVisibility(View.GONE);
			holder.main_white_arrow.setVisibility(View.VISIBLE);
			holder.header_vertical_image.setVisibility(View.VISIBLE);
			holder.header_vertical_image.setImageResource(itemmap.TitleImageRes);
			holder.header_vertical_image.setContentDescription(mContext.getString(itemmap.MediaTitleRes));
		} else {
			holder.header_vertical_name.setVisibility(View.VISIBLE);
			holder.header_vertical_image.setVisibility(View.GONE);

			if (isSectionHeader) {
				// Section headers join the "more in" string directly to the vertical name and hide
				// both the arrow and the privacy link.
				holder.header_vertical_name.setText(mContext.getResources().getString(R.string.more_in) + verticalName);
				holder.main_white_arrow.setVisibility(View.GONE);
				holder.header_vertical_taboola_link.setVisibility(View.GONE);
			}else{
				holder.header_vertical_name.setText(verticalName);
				// vertical_id must be non-null. For "9999" the header shows a link that opens the
				// "taboola_privacy_url" setting in a browser with ACTION_VIEW, and the arrow is
				// hidden.
				if (vertical_id.equals("9999")){
					holder.header_vertical_taboola_link.setVisibility(View.VISIBLE);
					holder.header_vertical_taboola_link.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WallaNewsSettings.getInstance().getSettingString("taboola_privacy_url")));
							mContext.startActivity(browserIntent);
						}
					});

					holder.main_white_arrow.setVisibility(View.GONE);
				}else{
					holder.header_vertical_taboola_link.setVisibility(View.GONE);
					holder.main_white_arrow.setVisibility(View.VISIBLE);
				}
			}
		}

		// The arrow image is set even when the arrow is hidden, so it is correct if a later bind
		// shows it again.
		holder.main_white_arrow.setImageResource(resId);

		holder.header_vertical_name.setTypeface(tfBold);
		holder.header_vertical_name.setTextColor(colorTxt);
		holder.header_vertical_container.setBackgroundColor(colorBg);

		return convertView;
	}

	/**
	 * Binds a category header: theme colours for the bar and text, and the vertical's Color for
	 * the separator line. Any LinearLayout is reused with its CategoryViewHolder tag.
	 */
	public View getCategoryHeaderView(VerticalSummary itemMap, String verticalName, View convertView, ViewGroup vg) {	

		CategoryViewHolder holder;
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (CategoryViewHolder) convertView.getTag();
		} else {
			holder = new CategoryViewHolder();
			convertView = mInflater.inflate(R.layout.header_category, vg, false);
			holder.header_category_container = (LinearLayout) convertView;
			holder.header_vertical_name = (TextView) convertView.findViewById(R.id.category_header_name);
			holder.header_seperator = (View) convertView.findViewById(R.id.category_header_sperator);
			convertView.setTag(holder);
		}

		holder.header_category_container.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
		holder.header_vertical_name.setText(verticalName);
		holder.header_vertical_name.setTextColor(ThemeDisplay.getInstance().getTxtColor());
		holder.header_vertical_name.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
		holder.header_seperator.setBackgroundColor(Color.parseColor(itemMap.Color));

		return convertView;
	}
	
	/**
	 * Binds an inline ad strip for an ItemAd row. The ad is requested once per ItemAd; every bind
	 * then re-attaches the stored ad view, or hides the strip until one has loaded.
	 */
	public RelativeLayout inflateVerticalStripItem(final ItemsRow itemRow, View convertView, final BaseWallaActivity activity, final int position) {

		final ItemAd item = (ItemAd)itemRow.items.get(0);

		final VerticalStripViewHolder holder;

		// Reuse needs both a RelativeLayout and a VerticalStripViewHolder tag, since a recycled
		// RelativeLayout from a tile row carries a different holder.
		if (convertView != null && convertView instanceof RelativeLayout && convertView.getTag() instanceof VerticalStripViewHolder) {
			holder = (VerticalStripViewHolder)convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.vertical_strip_item, null);
			activity.setViewBackgroundColorAccordingToTheme(convertView);
			holder = new VerticalStripViewHolder();
			holder.banner_ad_container = (RelativeLayout) convertView.findViewById(R.id.verticalStrip_ad_container);
			holder.banner_ad_image_view = (ImageView) convertView.findViewById(R.id.ad_image_view_holder);
			convertView.setTag(holder);
		}
		final View finalView = convertView;
		final VerticalStripViewHolder finalHolder = holder;
		holder.banner_ad_container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		// The holder keeps the expected space name and row position for the async callbacks below,
		// which read them when the ad arrives rather than now.
		finalHolder.adUnit = item.mSpace;
		finalHolder.position = position;


		convertView.setPadding(0,0,0,GeneralUtils.dpToPx(10));
		if (!item.mIsShowAlready) {

			// The placeholder image stays up until the ad loads (hidden 150 ms later) or fails to
			// load.
			holder.banner_ad_image_view.setVisibility(View.VISIBLE);
			item.mIsShowAlready = true;

			item.mAdLayout.addExtraParams("section", item.verticalAdEname).registerForAdsInline(new WallaAdListener(){
				@Override
				public void onAdLoaded(PublisherAdView adView) {
					super.onAdLoaded(adView);
					// An ad whose unit id does not contain the requested space is removed and its
					// strip hidden; a matching one sets the strip's bottom padding.
					if(!adView.getAdUnitId().contains(finalHolder.adUnit)) {
						finalHolder.banner_ad_container.setVisibility(View.GONE);
						finalHolder.banner_ad_container.removeAllViews();
					}else {
						setPadding(item, finalView);
					}
					// Stored on the model, so later binds reuse this ad view instead of requesting
					// a new one.
					item.mIsHasAdLoaded = true;
					item.adView = adView;
					finalHolder.banner_ad_container.postDelayed(() -> finalHolder.banner_ad_image_view.setVisibility(View.GONE),150);
				}
				@Override
				public boolean checkPosition() {
					return finalHolder.position == position;
				}

				@Override
				public void onAdFailedToLoad() {
					super.onAdFailedToLoad();
					finalHolder.banner_ad_image_view.setVisibility(View.GONE);
				}
			}, item.mSpace,finalHolder.banner_ad_container, activity);
		}else if(item.adView!=null){
			setPadding(item, finalView);
		}
		// Each bind empties the container and then re-adds the stored ad view, if one has loaded.
		finalHolder.banner_ad_container.removeAllViews();
		if(item.mIsHasAdLoaded) {
			finalHolder.banner_ad_container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			finalHolder.banner_ad_container.setVisibility(View.VISIBLE);
			// A View can have only one parent, so the ad is detached from whatever strip showed it
			// last before addView; otherwise addView throws IllegalStateException.
			ViewGroup parent = (ViewGroup)item.adView.getParent();
			if(parent!=null)
				parent.removeView(item.adView);
			finalHolder.banner_ad_container.addView(item.adView);
			finalHolder.banner_ad_container.postDelayed(() -> finalHolder.banner_ad_image_view.setVisibility(View.GONE),150);
		}
		else
			finalHolder.banner_ad_container.setVisibility(View.GONE);
		
		return (RelativeLayout) finalView;
	}

	/**
	 * The strip gets no bottom padding for the "top_mobile_app" space and 10 dp for any other;
	 * mSpace must be non-null.
	 */
	private void setPadding(ItemAd item, View finalView) {
		int padding10dp = GeneralUtils.dpToPx(10);
		finalView.setPadding(0, 0, 0, item.mSpace.equals("top_mobile_app") ? 0 :padding10dp);
	}

	/**
	 * Binds a paged slider of small tiles. A recycled view must carry a SliderViewHolder tag, and
	 * it is returned untouched when its verticalId equals the row's groupID. Otherwise every page
	 * is built from scratch.
	 */
	public RelativeLayout inflateSliderItem(final ItemsRow itemRow, View convertView,String parentId, BaseWallaActivity activity, final int position) {
		View view;
		if (convertView != null && ((SliderViewHolder)convertView.getTag()).verticalId.equals(itemRow.groupID)) {
			view = convertView;
		} else {
			view = mInflater.inflate(R.layout.vertical_walla_showcase, null);

			view.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());

			final SliderViewHolder holder = new SliderViewHolder();
			holder.showCase = (ShowCase)view.findViewById(R.id.showcaseitem);
			holder.showCase.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder.verticalId = itemRow.groupID;
			view.setTag(holder);

			ArrayList<View> showCaseViewItemList = new ArrayList<View>();

			// One colour lookup serves every page's badge and the slider's indicator.
			int color = Color.parseColor(mHashMapVerticalSummaries.get(checkParentId(parentId)).ContentColor);

			// items are added in reverse order for the RTL showcase
			int lastIndex = itemRow.items.size()-1;
			// Walks from the last item down to index 0, so page 0 shows the row's last item.
			for (int i= lastIndex; i>=0; i--) {
				Item item = itemRow.items.get(i);

				View itemView = mInflater.inflate(R.layout.small_item_left_text, null);
				itemView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());

				ImageView item_image = (ImageView)itemView.findViewById(R.id.item_image);
				MintTextView item_text = (MintTextView)itemView.findViewById(R.id.item_text);
				item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
				MintTextView highlight_text_container = (MintTextView)itemView.findViewById(R.id.highlight_text_container);

				LinearLayout icon_indicator_container = (LinearLayout) itemView.findViewById(R.id.icon_indicator_container);
				ImageView icon_indicator_image = (ImageView)itemView.findViewById(R.id.icon_indicator_image);

				// Each page is a separately inflated copy of the small-tile layout, bound once
				// here with no holder, since the slider keeps these views for its lifetime.
				setImageView(item_image, item.MediaUrl_29, item.MediaTitle);

				item_text.setText(item.Title);
				item_text.setTypeface(Fonts.getInstance(activity).getmAlmoniRegular());
				// Same rule as the small tile: 3 title lines with a badge, 4 without. The slider's
				// badge is not skipped for magazine items.
				if (item.RedLine!=null && !item.RedLine.equals("")) {
					highlight_text_container.setVisibility(View.VISIBLE);
					highlight_text_container.setText(item.RedLine);
					highlight_text_container.setBackgroundColor(color);
					highlight_text_container.setTypeface(Fonts.getInstance(activity).getmAlmonBold());
					item_text.setMaxLines(3);
				}else{
					highlight_text_container.setVisibility(View.GONE);
					item_text.setMaxLines(4);
				}

				if (item.IsLive) {
					icon_indicator_container.setBackgroundResource(R.drawable.live_small_stamp);
					icon_indicator_image.setVisibility(View.GONE);
				}else{
					int resToIsLive = Consts.getResForItemType(item);
					int resToContentDescription = Consts.getCDForItemType(item);
					if(resToIsLive !=-1){
						icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
						icon_indicator_image.setVisibility(View.VISIBLE);
						icon_indicator_image.setImageResource(resToIsLive);
						icon_indicator_image.setContentDescription(activity.getString(resToContentDescription));
					}else{
						icon_indicator_container.setBackgroundResource(0);
						icon_indicator_image.setVisibility(View.GONE);
					}
				}
				showCaseViewItemList.add(itemView);
			}

			holder.showCase.setLayoutViewPager(R.layout.slider_item);
			// Paging is manual and right-to-left, matching the reversed order in which the pages
			// were added.
			holder.showCase.setIsAutoChange(false);
			holder.showCase.setIsRTL(true);
			holder.showCase.setIndicatorToSide(1000, Gravity.CENTER, 100,  color, Color.GRAY);
			holder.showCase.setShowCaseViewItemList(showCaseViewItemList);

			// A click maps the current page back to the row's list by reversing the index: with 5
			// items, page 0 is index 5 - 0 - 1 = 4 and page 1 is index 3. The item then opens by
			// its ClickItemType, using its own vertical's summary.
			holder.showCase.setListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = holder.showCase.getCurrentItem();					
					final Item i = itemRow.items.get((itemRow.items.size() - index) -1);
					itemClick(i, itemRow, mHashMapVerticalSummaries.get(i.VerticalID));
				}
			});
		}
		return (RelativeLayout)view;
	}
	
	/**
	 * Binds a horizontal menu row whose entries come from the "election_menu_url" setting. The
	 * item's vertical (through checkParentId) must be in the map, and a new request is sent on
	 * every bind.
	 */
	public LinearLayout inflateMenuItem(final ItemsRow itemRow, View convertView,final BaseWallaActivity activity) {

		final Item item = itemRow.items.get(0);
		final VerticalSummary summary = mHashMapVerticalSummaries.get(checkParentId(item.VerticalID));
		int color = Color.parseColor(summary.ContentColor);
		boolean isViewHolder = false;
		MenuItemHolder holder;
		if (convertView !=null) {
			if((convertView.getTag()!=null) && convertView.getTag() instanceof MenuItemHolder){
				isViewHolder = true;
			}
		}


		// Reuse needs a LinearLayout with a MenuItemHolder tag, and the reused list keeps showing
		// its previous menu until the response arrives.
		if (convertView instanceof LinearLayout && isViewHolder) {
			holder = (MenuItemHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.elections_menu_list_item, null);

			holder = new MenuItemHolder();
			holder.menuView = (RecyclerView)convertView.findViewById(R.id.items_view);
			convertView.setTag(holder);
		}

		final MenuItemHolder finalHolder = holder;
		String url = WallaNewsSettings.getInstance().getSettingString("election_menu_url");
		// The black theme draws the menu in white; otherwise it uses the vertical's ContentColor.
		// The same value is passed for all three colour arguments of the adapter.
		final int menuColorChoice = ThemeDisplay.getInstance().isBlackTheme() ? Color.parseColor("#ffffff"):color;
		final View finalView = convertView;

		StringRequest request = new StringRequest(Request.Method.GET, url,
				response -> {
					try {
						// Malformed JSON hides the list and stops. A null parse result leaves the
						// row unchanged, so an old menu may stay visible.
						finalHolder.menuObject = new Gson().fromJson(response, MenuObject.class);
					} catch (JsonSyntaxException e) {
						finalHolder.menuView.setVisibility(View.GONE);
						return;
					}
					if ( finalHolder.menuObject !=null){
						finalView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
						// A horizontal layout manager with reverseLayout true lays the entries out
						// from right to left.
						LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,true);
						finalHolder.menuView.setLayoutManager(verticalLayoutManager);
						MenuItemListAdapter menuItemListAdapter = new MenuItemListAdapter(	finalHolder.menuObject,menuColorChoice,menuColorChoice,menuColorChoice, new ElectionsMenuListener(){
							@Override
							public void onMenuItemClicked(int position, MenuObject.ElectionsBean electionsBean) {
								// With the flag on, each entry follows its own scheme; with it
								// off, every entry goes to one fixed vertical scheme. Either way a
								// click event with the vertical's name and the entry title is
								// posted.
								if(WallaApplication.getInstance().mIsElectionWorldOn) {
									WallaUrlScheme.getInstance().schemeParse(electionsBean.getScheme(), activity, false);
								}else{
									WallaUrlScheme.getInstance().schemeParse("walla://vertical?verticalId=120", activity, false);
								}
								EventBus.getDefault().post(new AnalyticsElectionsMenuTagEvent("homepage_clicks",summary.Name,electionsBean.getTitle()));
							}
						});
						finalHolder.menuView.setAdapter(menuItemListAdapter);
						finalHolder.menuView.setVisibility(View.VISIBLE);
					}
				},
				error -> finalHolder.menuView.setVisibility(View.GONE));


		VolleySingleton.getInstance().getRequestQueue().add(request);

		return (LinearLayout) convertView;
	}

	/**
	 * Binds a two-up row with a round writer photo and writer name on each side. Like the
	 * duplicate row, it pads a one-item row with null and hides the left side then; it has no
	 * badge, VR, election or magazine handling.
	 */
	@SuppressWarnings("deprecation")
	public LinearLayout inflateBuzzitItemMain(ItemsRow itemRow, View convertView) {

		final Item rightItem = itemRow.items.get(0);

		if (itemRow.items.size() <= 1) {
			itemRow.items.add(null);
		}

		final Item leftItem = itemRow.items.get(1);

		DuplicateViewHolder holder;

		// Any LinearLayout is reused and its tag is assumed to be a DuplicateViewHolder built from
		// this layout, because the writer fields are used below.
		if (convertView instanceof LinearLayout) {
			holder = (DuplicateViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.buzzit_item_main, null);
			convertView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder = new DuplicateViewHolder();

			holder.right_item_image = (ImageView)convertView.findViewById(R.id.right_item_image);
			holder.right_item_text = (TextView)convertView.findViewById(R.id.right_item_text);
			holder.right_item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.right_writer_image = (ImageView)convertView.findViewById(R.id.right_item_writer_image);
			holder.right_writer_name = (TextView)convertView.findViewById(R.id.right_writer_name);
			holder.right_writer_name.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.right_icon_indicator_container = (LinearLayout) convertView.findViewById(R.id.right_icon_indicator_container);
			holder.right_icon_indicator_image = (ImageView)convertView.findViewById(R.id.right_icon_indicator_image);
			holder.right_item_container = (RelativeLayout) convertView.findViewById(R.id.right_item_container);
			holder.right_item_container.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder.right_item_marketing_text = (MintTextView)convertView.findViewById(R.id.right_item_marketing_text);

			holder.left_item_image = (ImageView)convertView.findViewById(R.id.left_item_image);
			holder.left_item_text = (TextView)convertView.findViewById(R.id.left_item_text);
			holder.left_item_text.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.left_writer_image = (ImageView)convertView.findViewById(R.id.left_item_writer_image);
			holder.left_writer_name = (TextView)convertView.findViewById(R.id.left_writer_name);
			holder.left_writer_name.setTextColor(ThemeDisplay.getInstance().getTxtColor());
			holder.left_item_container = (RelativeLayout) convertView.findViewById(R.id.left_item_container);
			holder.left_item_container.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
			holder.left_icon_indicator_container = (LinearLayout) convertView.findViewById(R.id.left_icon_indicator_container);
			holder.left_icon_indicator_image = (ImageView)convertView.findViewById(R.id.left_icon_indicator_image);
			holder.left_item_marketing_text = (MintTextView)convertView.findViewById(R.id.left_item_marketing_text);
			convertView.setTag(holder);
		}

		setImageView(holder.right_item_image,rightItem.MediaUrl_29,rightItem.MediaTitle);
		// The writer photo is loaded as a bitmap and rounded in setCircleImageView; the item's
		// MediaTitle doubles as its content description.
		setCircleImageView(holder.right_writer_image, rightItem.WriterImage, rightItem.MediaTitle);
		holder.right_writer_name.setText(rightItem.WriterName);
		holder.right_writer_name.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		
		holder.right_item_text.setText(rightItem.Title);
		holder.right_item_text.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		holder.right_item_container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(rightItem, itemRow);
			}
		});

		if (rightItem.IsLive) {
			holder.right_icon_indicator_container.setBackgroundResource(R.drawable.live_small_stamp);
		}else{
			int resToIsLive = Consts.getResForItemType(rightItem);
			int resToContentDescription = Consts.getCDForItemType(rightItem);
			if(resToIsLive !=-1){
				holder.right_icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
				holder.right_icon_indicator_image.setVisibility(View.VISIBLE);
				holder.right_icon_indicator_image.setImageResource(resToIsLive);
				holder.right_icon_indicator_image.setContentDescription(mContext.getString(resToContentDescription));
			}else{
				holder.right_icon_indicator_container.setBackgroundResource(0);
				holder.right_icon_indicator_image.setVisibility(View.GONE);
			}
		}
		
		handleMarketingContentText(rightItem,holder.right_item_marketing_text);

		// left item
		if (leftItem!=null) {
			holder.left_item_container.setVisibility(View.VISIBLE);
			setImageView(holder.left_item_image,leftItem.MediaUrl_29,leftItem.MediaTitle);
			setCircleImageView(holder.left_writer_image, leftItem.WriterImage, leftItem.MediaTitle);
			holder.left_writer_name.setText(leftItem.WriterName);
			holder.left_writer_name.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			holder.left_item_text.setText(leftItem.Title);
			holder.left_item_text.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
			holder.left_item_container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick(leftItem, itemRow);
				}
			});

			if (leftItem.IsLive) {
				holder.left_icon_indicator_container.setBackgroundResource(R.drawable.live_small_stamp);
			}else{
				int resToIsLive = Consts.getResForItemType(leftItem);
				int resToContentDescription = Consts.getCDForItemType(leftItem);
				if(resToIsLive !=-1){
					holder.left_icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
					holder.left_icon_indicator_image.setVisibility(View.VISIBLE);
					holder.left_icon_indicator_image.setImageResource(resToIsLive);
					holder.left_icon_indicator_image.setContentDescription(mContext.getString(resToContentDescription));
				}else{
					holder.left_icon_indicator_container.setBackgroundResource(0);
					holder.left_icon_indicator_image.setVisibility(View.GONE);
				}
			}
			
			handleMarketingContentText(leftItem,holder.left_item_marketing_text);
		}else{
			holder.left_item_container.setVisibility(View.GONE);
		}

		// Same padding rule as the other two-up row: 10 dp on the sides and bottom, and on top
		// only for a section's first row.
		if (itemRow.IsFirstInSection) {
			convertView.setPadding(GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10));
		}else{
			convertView.setPadding(GeneralUtils.dpToPx(10), 0, GeneralUtils.dpToPx(10), GeneralUtils.dpToPx(10));
		}
		
		return (LinearLayout) convertView;
	}

	/**
	 * Opens an item by its ClickItemType: "item" goes to the two-argument overload, "video" plays
	 * it through the application with the summary's NewMedia and live=0, and "mag" starts the
	 * magazine screen. Any other value does nothing, and a NullPointerException, for example from
	 * a null ClickItemType or a null summary, is swallowed so the click is ignored.
	 */
	private void itemClick(final Item fItem, final ItemsRow itemRow, final VerticalSummary summary) {
		try {
			if(fItem.ClickItemType.equals("item")){
				itemClick(fItem, itemRow);
			}else if(fItem.ClickItemType.equals("video")){
				String url = String.format("walla://playvideo?itemId=%s&verticalId=%s&live=0&pathId=%s", fItem.ID, fItem.VerticalID ,fItem.PathID);
				HashMap<String, String> paramMap = GeneralUtils.paramsUrlSpliter(url);

				WallaApplication.getInstance().playVideoScheme(mContext, paramMap, summary.NewMedia, fItem.ProviderId , fItem.WebUrl);
			}else if(fItem.ClickItemType.equals("mag")){
				Intent intent = new Intent(mContext, MagazineFragmentScreen.class);
				intent.putExtra(Consts.ITEM_ID, fItem.ID);
				intent.putExtra(Consts.VERTICAL_ID, "134");
				mContext.startActivity(intent);
			}
		} catch (NullPointerException ne) {

		}
	}

	/**
	 * Decides where a tapped item opens: an empty or null ID means an external link, vertical
	 * "134" the magazine screen, and anything else the item screen with the row's parentGroupId.
	 * VerticalID must be non-null when ID is set.
	 */
	private void itemClick(final Item fItem, final ItemsRow itemRow) {
		
		if (fItem.ID==null || fItem.ID.isEmpty()) {
			openExternalItem(fItem);
		}else{

			if(fItem.VerticalID.equals("134")){
				Intent intent = new Intent(mContext, MagazineFragmentScreen.class);
				intent.putExtra(Consts.MAG_ITEM_ID, fItem.ID);
				intent.putExtra(Consts.VERTICAL_ID, "134");
				mContext.startActivity(intent);
			}else{
				openNormalItem(fItem, itemRow.parentGroupId);
			}
		}

		// The section click hit is sent only for main-page items that have a Section; the tag
		// event below is posted on every click, including clicks on links that fail to open.
		if(fItem.Section != null && fItem.IsMainPage && mApp != null){
			mApp.sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, fItem.Section, 0L);		
		}
		
		EventBus.getDefault().post(new AnalyticsTagEvent(fItem, mHashMapVerticalSummaries, itemRow, AnalyticsTagEvent.EVENT_ITEM_CLICK));
	}
	
	/**
	 * The item subclass checked first is opened through the URL-scheme parser with an article
	 * scheme and reports its click by a separate request. Any other item starts ItemScreen with
	 * its path, id, vertical and the given parentId as extras.
	 */
	private void openNormalItem(Item fItem, String parentId){
		if (fItem instanceof TaboolaItem){
			TaboolaItem taboolaItem = (TaboolaItem)fItem;
			String urlSchemed = String.format("walla://article?itemId=%s&verticalId=%s", fItem.ID, fItem.VerticalID);
			countTaboolaItemClick(taboolaItem);
			WallaUrlScheme.getInstance().schemeParse(urlSchemed, mContext, false);
		}else{
			Intent intent = new Intent(mContext, ItemScreen.class);
			intent.putExtra(Consts.ITEM_PATH, fItem.PathID);
			intent.putExtra(Consts.ITEM_ID, fItem.ID);
			intent.putExtra(Consts.VERTICAL_ID , fItem.VerticalID);
			intent.putExtra(Consts.PARENT_ID, parentId);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Does nothing when Link is null or empty. For an ad, the click is counted before the link
	 * opens. If no installed app can handle ACTION_VIEW for the link, the exception is printed and
	 * the click is dropped.
	 */
	private void openExternalItem(Item fItem){
		if (fItem.Link!=null && !fItem.Link.isEmpty()) {
						
			if(fItem.Type.equals("ad")){
				ItemAd itemAd = (ItemAd)fItem;
				if(itemAd.mWallaAd != null){
					itemAd.mWallaAd.countAdClick(WallaApplication.getInstance());
				}
			}
			
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fItem.Link));
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Maps "main" to "0", the key the map uses for the main page's vertical; every other id passes
	 * through unchanged. A null id throws NullPointerException.
	 */
	private String checkParentId(String parentId){
		String id = parentId;
		if (id.equals("main")) {
			id = "0";
		}
		return id;
	}
	
	/**
	 * Loads url into the view with Glide, with disk caching off and the 16:9 placeholder shown
	 * while loading. The content description is set at once; a null view is ignored.
	 */
	private void setImageView(final ImageView imageView, String url, String title){
		if(imageView != null){
			Glide.with(mContext)
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.placeholder_16_9)
					.into(imageView);
			imageView.setContentDescription(title);
		}
	}
	
	/**
	 * Loads url as a bitmap and replaces Glide's default bitmap setting with a
	 * RoundedBitmapDrawable with a 500 px corner radius. The content description is set only when
	 * the bitmap arrives, so the placeholder has none.
	 */
	private void setCircleImageView(final ImageView image , String url, final String mediaTitle){
		if (image != null) {
			Glide.with(mContext)
					.asBitmap()
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.placeholder_round)
					.into(new BitmapImageViewTarget(image){
				@Override
				protected void setResource(Bitmap bitmap) {
					RoundedBitmapDrawable circularBitmapDrawable =
							RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
					circularBitmapDrawable.setCornerRadius(500);
					image.setImageDrawable(circularBitmapDrawable);
					image.setContentDescription(mediaTitle);
				}
			});
		}
	}
	
	/**
	 * The click URL is the "taboola_click_url" setting used as a format string with four fields of
	 * the item. The request is sent and forgotten: both response and error are ignored, so a
	 * failed count is not retried.
	 */
	private void countTaboolaItemClick(TaboolaItem item){
		String url = String.format(WallaNewsSettings.getInstance().getSettingString("taboola_click_url"), item.ResponseID, item.ResponseSessionID, item.TaboolaType, item.TaboolaID);
		StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		VolleySingleton.getInstance().getRequestQueue().add(req);
	}
	
	/**
	 * holder.itemVr must be non-null, so this is only called for layouts that have a vr_icon view.
	 */
	private void handleVrItem (Item item,ViewHolder holder) {
		if (item.IsVr) {
			holder.itemVr.setVisibility(View.VISIBLE);
			holder.icon_indicator_container.setVisibility(View.GONE);
		} else {
			holder.itemVr.setVisibility(View.GONE);
			holder.icon_indicator_container.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * markettingtxt must be non-null. Non-empty text is shown in the theme's marketing colour;
	 * null or empty text hides the view.
	 */
	private void handleMarketingContentText(Item item, TextView markettingtxt){
		if(item.MarketingContentText!=null && !item.MarketingContentText.isEmpty()){
			markettingtxt.setText(item.MarketingContentText);
			markettingtxt.setTextColor(ThemeDisplay.getInstance().getItemMarketingContentText());
			markettingtxt.setVisibility(View.VISIBLE);
		}else {
			markettingtxt.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by the single-item tiles: an icon resource other than -1 shows it on the triangle
	 * background with its content description, and -1 clears the background and hides the icon.
	 * The content-description id is only used when the icon resource is valid.
	 */
	private void handleTriangleImage(Item item, ViewHolder holder) {
		int resToIsLive = Consts.getResForItemType(item);
		int resToContentDescription = Consts.getCDForItemType(item);
		if(resToIsLive !=-1){
			holder.icon_indicator_container.setBackgroundResource(R.drawable.main_tirangle);
			holder.icon_indicator_image.setVisibility(View.VISIBLE);
			holder.icon_indicator_image.setImageResource(resToIsLive);
			holder.icon_indicator_image.setContentDescription(mContext.getString(resToContentDescription));
		}else{
			holder.icon_indicator_container.setBackgroundResource(0);
			holder.icon_indicator_image.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shared by the big, vertical-name and small tile layouts; fields a layout lacks stay null,
	 * and the helpers that read them check for null where that can happen.
	 */
	static class ViewHolder{
		ImageView item_image;
		MintTextView item_text, item_marketing_text;
		MintTextView highlight_text_container;
		ImageView itemVr;
		LinearLayout icon_indicator_container;
		ImageView icon_indicator_image;
		ImageView itemElection;
		ImageView itemMagazine;
	}
	
	/**
	 * Filled by both two-up rows: the duplicate row sets the badge, VR, election and magazine
	 * views, while the writer-photo row sets the writer fields, so each leaves the other's fields
	 * null.
	 */
	static class DuplicateViewHolder{
		ImageView right_item_image;
		TextView right_item_text;
		TextView right_highlight_text_container;
		LinearLayout right_icon_indicator_container;
		ImageView right_icon_indicator_image;
		RelativeLayout right_item_container;
		ImageView right_vr_icon;
		MintTextView right_item_marketing_text;
		ImageView right_election_icon;
		ImageView right_magazine_icon;
		
		ImageView left_item_image;
		TextView left_item_text;
		TextView left_highlight_text_container;
		RelativeLayout left_item_container;
		LinearLayout left_icon_indicator_container;
		ImageView left_icon_indicator_image;
		ImageView left_vr_icon;
		MintTextView left_item_marketing_text;
		ImageView left_election_icon;
		ImageView left_magazine_icon;

		//BUZZ
		ImageView right_writer_image;
		TextView right_writer_name;
		ImageView left_writer_image;
		TextView left_writer_name;
	}

	/**
	 * Its carouselView decides reuse: only a holder whose layout produced a carousel is reused.
	 */
	static class TopMainBigItemViewHolder{
		ImageView item_image;
		MintTextView item_text;
		MintTextView item_subtext;
		MintTextView item_marketing_text;
		MintTextView highlight_text_container;
		LinearLayout icon_indicator_container;
		ImageView icon_indicator_image;
		RelativeLayout liveItemContainer;
		CarouselView carouselView;
		ImageView itemElection;
		ImageView itemMagazine;
	}

	/**
	 * position and adUnit are kept here, not captured, so ad callbacks read the row this header
	 * shows when the ad arrives.
	 */
	static class HeaderViewHolder{
		RelativeLayout header_vertical_container;
		ImageView main_white_arrow;
		TextView header_vertical_name;
		ImageView header_vertical_image;
		TextView header_vertical_taboola_link;
		RelativeLayout branding_ad_header;
		int position;
		String adUnit;
	}
	
	/**
	 * Holds the web view, its click overlay and badge; the page is loaded once when the holder is
	 * created.
	 */
	static class ItemWebViewViewHolder{
		WebView itemWebView;
		View overlay;
		MintTextView highlight_text_container;
	}
	
	/**
	 * menuObject holds the menu parsed by the most recent successful response for this view.
	 */
	static class MenuItemHolder{
		RecyclerView menuView;
		MenuObject menuObject;
	}
	
	static class CategoryViewHolder{
		LinearLayout header_category_container;
		View header_seperator;
		TextView header_vertical_name;
		
	}
	
	/**
	 * verticalId is the reuse key: a slider is only reused for the same group, since its pages are
	 * built once.
	 */
	static class SliderViewHolder{
		ShowCase showCase;
		String verticalId;
	
	}
	
	/**
	 * position and adUnit are read by the strip's ad callbacks to check the row and the returned
	 * ad unit.
	 */
	static class VerticalStripViewHolder{
		RelativeLayout banner_ad_container;
		ImageView banner_ad_image_view;
		int position;
		String adUnit;
	}

	/**
	 * wasViewd is per view, not per model, so the impression count follows how many banner views
	 * are created.
	 */
	static class PikudBannerViewHolder{
		ConstraintLayout itemPikudLayout;
		TextView itemPikudTxtVw;
		boolean wasViewd;
	}

	/**
	 * The TV page's big item: the row's first video as one large tile. A click opens it as the
	 * slider's items do (by its ClickItemType).
	 */
	public LinearLayout inflateWallaTvBigItem(final ItemsRow itemRow, View convertView) {
		// Reuse is decided by whether the view contains the big image id, not by its class or tag;
		// any other view is replaced by a fresh inflate.
		final Item item = itemRow.items.get(0);
		View view = convertView;
		if (view == null || view.findViewById(R.id.walla_tv_big_image) == null) {
			view = mInflater.inflate(R.layout.walla_tv_big_item, null);
		}
		view.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());

		ImageView image = (ImageView) view.findViewById(R.id.walla_tv_big_image);
		TextView title = (TextView) view.findViewById(R.id.walla_tv_big_title);
		TextView duration = (TextView) view.findViewById(R.id.walla_tv_big_duration);

		setImageView(image, item.MediaUrl_54_Big, item.MediaTitle);
		title.setText(item.Title);
		title.setTextColor(ThemeDisplay.getInstance().getTxtColor());
		title.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		// A null or empty Duration hides the duration label instead of showing an empty field.
		if (item.Duration != null && !item.Duration.isEmpty()) {
			duration.setText(item.Duration);
			duration.setVisibility(View.VISIBLE);
		} else {
			duration.setVisibility(View.GONE);
		}

		// Opens by ClickItemType with the item's own vertical summary, so a "video" item whose
		// vertical is missing from the map does nothing.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(item, itemRow, mHashMapVerticalSummaries.get(item.VerticalID));
			}
		});
		return (LinearLayout) view;
	}

	/**
	 * A category row of the TV page with no title colour of its own (the theme's text colour).
	 */
	public LinearLayout inflateWallaTvHorizontalView(final ItemsRow itemRow, View convertView, Context context) {
		// Uses the theme's text colour as the title colour and otherwise behaves exactly as the
		// four-argument version.
		return inflateWallaTvHorizontalView(itemRow, convertView, context, ThemeDisplay.getInstance().getTxtColor());
	}

	/**
	 * A category row of the TV page: its title in titleColor over a horizontal list of its videos
	 * (right to left, as the slider). A tapped tile opens its video.
	 */
	public LinearLayout inflateWallaTvHorizontalView(final ItemsRow itemRow, View convertView, Context context, int titleColor) {
		// A view without the title id is replaced by a fresh inflate; a reused one keeps the list
		// it already contains.
		View view = convertView;
		if (view == null || view.findViewById(R.id.walla_tv_horizontal_title) == null) {
			view = mInflater.inflate(R.layout.walla_tv_horizontal_view, null);
		}
		view.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());

		TextView title = (TextView) view.findViewById(R.id.walla_tv_horizontal_title);
		title.setText(itemRow.groupTitle);
		title.setTextColor(titleColor);
		title.setTypeface(Fonts.getInstance(context).getmAlmonBold());

		// The support-library list is made in code: that library's XML attributes are not in the
		// build's resources, so a layout cannot hold it.
		if (view.findViewById(R.id.walla_tv_horizontal_list) == null) {
			android.support.v7.widget.RecyclerView created = new android.support.v7.widget.RecyclerView(context);
			// The id set here lets later binds find this list by findViewById and skip creating it
			// again.
			created.setId(R.id.walla_tv_horizontal_list);
			created.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context, android.support.v7.widget.LinearLayoutManager.HORIZONTAL, true));
			((LinearLayout) view).addView(created, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view.findViewById(R.id.walla_tv_horizontal_list);
		// The tile listener gets only the tapped view, so the item is found by its position in
		// this row's list.
		list.setAdapter(new WallaTvHorizontalAdapter(context, itemRow.items, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter position maps straight to the row's items; NO_POSITION, returned
				// when the view is no longer bound to an adapter item, makes the tap do nothing.
				int position = list.getChildAdapterPosition(v);
				if (position != android.support.v7.widget.RecyclerView.NO_POSITION) {
					Item item = itemRow.items.get(position);
					itemClick(item, itemRow, mHashMapVerticalSummaries.get(item.VerticalID));
				}
			}
		}));
		return (LinearLayout) view;
	}
}
