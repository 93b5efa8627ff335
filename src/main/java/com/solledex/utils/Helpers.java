/*
 * Static helpers used across the app: they build ad-zone names and API URLs from stored settings,
 * render and blur bitmaps, keep one ad per content id, format Volley errors and share items. When
 * an item has no web URL, sharing goes through getSingleItem. That method queues a Volley GET,
 * fills the same Item object from the JSON and passes it to the IOnSingleItemReady callback, or
 * passes null on failure. The font-size panel links a SeekBar to every ItemFragment in a
 * SparseArray and saves the chosen step in shared preferences, where getTextSize reads it back.
 * Debug state has two sources: a shared-preference flag for API URLs and a boolean resource for
 * the app id.
 */
package com.solledex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.ShareHelper;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.objects.WallaAd;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.objects.main_page.Item;
import com.solledex.ui.fragments.ItemFragment;
import com.solledex.ui.listeners.IOnSingleItemReady;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class Helpers {

    /**
     * Ad-zone template for item pages; getAdZone puts the category into the %s, so "sport" gives
     * "mint.new_walla_android.sport.item".
     */
    public static final String FUSION_FORMAT_ITEM = "mint.new_walla_android.%s.item";

    /**
     * Ad-zone template for main pages, filled the same way by getAdZone.
     */
    public static final String FUSION_FORMAT_MAIN = "mint.new_walla_android.%s.main";

    /**
     * @return Consts.ALWAYS_USE_CACHE.
     */
    public static long getVerticalTtlMins() {
        return Consts.ALWAYS_USE_CACHE;
    }

    /**
     * @return Consts.ALWAYS_USE_CACHE.
     */
    public static long getCategoryTtlMins() {
        return Consts.ALWAYS_USE_CACHE;
    }

    /**
     * open email
     *
     * @param context Activity context
     * @param email   email
     */
    public static void onWriteUsVerticalMail(Context context, String email) {
        // Builds a mailto: VIEW intent whose subject comes from the write_us string resource. Any
        // exception from startActivity, such as no app handling the intent, is logged and
        // swallowed, so the caller gets no error signal.
        Logger.l("Send write us by mail");
        String subject = context.getString(R.string.write_us);
        try {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse("mailto:" + email));
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            context.startActivity(i);
        } catch (Exception e) {
            Logger.l("Could not send email");
        }
    }


    /**
     * Picks the item or the main template by the flag and puts the category into it unchanged. A
     * null category is formatted as the text "null".
     */
    public static String getAdZone(String category, boolean isItemAds) {
        if (isItemAds) {
            return String.format(FUSION_FORMAT_ITEM, category);
        } else {
            return String.format(FUSION_FORMAT_MAIN, category);
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size, so the view must already
     * have been measured. A zero measured width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out at its measured size so it draws at that size.
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + v.getMeasuredHeight());
        v.draw(c);
        return b;
    }


    /**
     * Runs RenderScript's intrinsic Gaussian blur: the source becomes the input allocation, the
     * output allocation has the same type, and the result is copied into outBitmap. Every
     * RenderScript object is destroyed before returning, so nothing is reused between calls.
     * ScriptIntrinsicBlur accepts a radius greater than 0 and at most 25; setRadius throws for any
     * other value.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(outBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        return outBitmap;
    }


    /**
     * Filter ads to be unique (1 per each contentId).
     *
     * @param adsList Ads list.
     * @return List of unique ads.
     */
    public static ArrayList<WallaAd> chooseRandomContentID(ArrayList<WallaAd> adsList) {

        // Keeps one ad per ContentID. When an id repeats, a coin flip decides whether the new ad
        // replaces the one held. With three ads sharing an id, the third survives with probability
        // 1/2 and the first with 1/4. The result follows HashMap key order, not input order.
        ArrayList<WallaAd> selectedAdList = new ArrayList<>();
        HashMap<String, WallaAd> uniqueAds = new HashMap<>();
        for (WallaAd ad : adsList) {

            String contentID = ad.ContentID;
            if (!uniqueAds.containsKey(contentID)) {
                uniqueAds.put(contentID, ad);
            } else {
                //random choice
                boolean useNewObj = new Random().nextBoolean();
                if (useNewObj) {
                    uniqueAds.put(contentID, ad);
                }

            }
        }

        for (String contentID : uniqueAds.keySet()) {
            selectedAdList.add(uniqueAds.get(contentID));
        }
        return selectedAdList;
    }

    /**
     * Always starts with the URL line, then adds message, cause and HTTP status lines only when
     * each is present. A null error yields just the URL line. The status line has no trailing
     * newline.
     */
    public static String getErrorMessage(VolleyError error, String url) {
        String errorl = "error getting response from url : " + url + "\n";
        if (null != error) {

            if (null != error.getMessage())
                errorl += "message: " + error.getMessage() + "\n";

            if (null != error.getCause())
                errorl += "cause: " + error.getCause() + "\n";

            if (null != error.networkResponse)
                errorl += "status code: " + error.networkResponse.statusCode;
        }
        return errorl;
    }


    /**
     * Sends the share analytics event before anything else, labelled with the share type, the
     * vertical's name and the item id. The vertical lookup assumes item.VerticalID has an entry in
     * the summaries map.
     */
    public static void shareItem(Context context, Item item, ShareHelper.ShareItemType type) {
        String categoryName = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(item.VerticalID).Name;
        String label = String.format(Consts.ANALYTICS_UI_SHARE_ITEM, type.toStringForAnalytics(), categoryName, item.ID);
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, label, 0L);

        // Only a null WebUrl triggers a fetch; an empty string is shared as is. If the fetch
        // fails, the callback gets null and nothing is shared.
        if (item.WebUrl == null) {
            getSingleItem(item, item1 -> {
                if (item1 != null) {
                    ShareHelper.shareItem(context, type, context.getString(R.string.app_name), item1.Title, item1.WebUrl);
                }
            });
        } else {
            ShareHelper.shareItem(context, type, context.getString(R.string.app_name), item.Title, item.WebUrl);
        }
    }


    /**
     * Uses the "mini_item" URL template from the current settings; getSingleItemWithLastSettings
     * lets the caller pass the template instead.
     */
    public static void getSingleItem(Item item, IOnSingleItemReady onItemReady) {
        getSingleItem(WallaNewsSettings.getInstance().getSettingString("mini_item"), item, onItemReady);
    }

    public static void getSingleItemWithLastSettings(String miniSingleItemApiUrl, Item item, IOnSingleItemReady onItemReady) {
        getSingleItem(miniSingleItemApiUrl, item, onItemReady);
    }

    /**
     * The template must contain one placeholder for the item ID; for quote items a quote query
     * parameter is appended to the formatted URL.
     */
    private static void getSingleItem(String miniSingleItemApiUrl, final Item item, IOnSingleItemReady onItemReady) {
        String urlSingleItem = String.format(miniSingleItemApiUrl, item.ID);
        if (item.isQuote()) {
            urlSingleItem += "&quote=true";
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlSingleItem, null,
                response -> {
                    try {
                        // Mutates the passed Item in place and hands that same object to the
                        // callback. Media URLs are built by formatting BaseMediaUrl with a size
                        // and the file name, so BaseMediaUrl falls back to the "base_media_url"
                        // setting first.
                        if (item.BaseMediaUrl == null || item.BaseMediaUrl.isEmpty()) {

                            item.BaseMediaUrl = WallaNewsSettings.getInstance().getSettingString("base_media_url");
                        }

                        JSONObject mediaObject = GeneralUtils.getJSONObjectFromJSON(response, "media", null);
                        if (mediaObject != null) {
                            JSONObject typesObject = GeneralUtils.getJSONObjectFromJSON(mediaObject, "types", null);
                            if (typesObject != null) {
                                JSONObject file72 = GeneralUtils.getJSONObjectFromJSON(typesObject, "72", null);
                                if (file72 != null && file72.has("file")) {
                                    item.MediaUrl_72 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, file72.getString("file"));
                                }
                                JSONObject file54 = GeneralUtils.getJSONObjectFromJSON(typesObject, "54", null);
                                if (file54 != null && file54.has("file")) {
                                    item.MediaUrl_54_Small = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, file54.getString("file"));
                                }
                                JSONObject file29 = GeneralUtils.getJSONObjectFromJSON(typesObject, "29", null);
                                if (file29 != null && file29.has("file")) {
                                    item.MediaUrl_29 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, file29.getString("file"));
                                }

                            }

                        }

                        // Missing text fields become empty strings and missing flags become false,
                        // so any earlier values on the item are overwritten.
                        item.Title = GeneralUtils.getStringFromJSON(response, "title", "");
                        item.SubTitle = GeneralUtils.getStringFromJSON(response, "subtitle", "");
                        item.RedLine = GeneralUtils.getStringFromJSON(response, "redLine", "");
                        item.Type = GeneralUtils.getStringFromJSON(response, "typeId", "");
                        item.IsLive = GeneralUtils.getBooleanFromJSON(response, "isLive", false);
                        item.IsQuote = GeneralUtils.getBooleanFromJSON(response, "is_quote", false);
                        item.IsBlog = GeneralUtils.getBooleanFromJSON(response, "is_live_blog", false);
                        item.WebUrl = GeneralUtils.getStringFromJSON(response, "webURL", "");
                        if (onItemReady != null) {
                            onItemReady.onItemReady(item);
                        }

                    } catch (Exception e) {
                        if (onItemReady != null) {
                            onItemReady.onItemReady(null);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Sends the error to the capture log and the visual log before reporting
                        // null to the callback.
                        Map<String, String> params = new HashMap<>();
                        params.put("errorMessage", error.getMessage());
                        Logger.lCapture("getJsonObject for share", new Exception("getJsonObject for share : ItemScreen.java"), params, 6);
                        Logger.updateVisualLog(LogLevel.Error, "getJsonObject for share", "ItemScreen.java: " + error);

                        if (onItemReady != null) {
                            onItemReady.onItemReady(null);
                        }
                    }
                }
        );
        // The request is queued asynchronously, so both callbacks run later and this method
        // returns at once.
        WallaApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Toggles the panel: if it is shown, hides it; otherwise shows it and wires up its controls.
     * The container and the SeekBar must exist in the activity's layout.
     */
    public static void showChangeFontSizeScroll(Activity activity, final SparseArray<ItemFragment> listFragments) {
        final RelativeLayout change_font_container = (RelativeLayout) activity.findViewById(R.id.change_font_container);
        if (change_font_container.isShown()) {
            change_font_container.setVisibility(View.GONE);
        } else {
            TextView small = (TextView) change_font_container.findViewById(R.id.seekbar_small_alef);
            TextView big = (TextView) change_font_container.findViewById(R.id.seekbar_big_alef);

            big.setTypeface(Fonts.getInstance(activity).getmAlmoniRegular());
            small.setTypeface(Fonts.getInstance(activity).getmAlmoniRegular());

            change_font_container.setVisibility(View.VISIBLE);
            change_font_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    change_font_container.setVisibility(View.GONE);
                }
            });
            SeekBar change_font = (SeekBar) activity.findViewById(R.id.seekbar_change_font);
            // Seven steps, 0 to 6, which are passed to the fragments as font levels 1 to 7.
            change_font.setMax(6);
            change_font.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Applies the level to each fragment that is not showing an error dialog and
                    // sends one analytics event per fragment, so three open fragments give three
                    // events for each change.
                    for (int i = 0; i < listFragments.size(); i++) {
                        ItemFragment itemFragment = listFragments.get(listFragments.keyAt(i));
                        if (itemFragment != null && !itemFragment.isErrorDialogVisible()) {
                            itemFragment.changeWebViewFont(progress + 1);
                            String label = String.format("font_size_close_%s", (progress + 1));
                            AnalyticsTagManager.sendClickEvent(seekBar.getContext(), "item_navigation_bar", label, null);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Write to shared prefs.
                    WallaApplication.getInstance().getSharedPrefs().setPrefInt("itemFontSize", seekBar.getProgress());
                }
            });

            // Set after the listener is attached, so restoring the saved step goes through
            // onProgressChanged and applies it to the fragments. SeekBar reports only real
            // changes, so a saved value equal to the current progress triggers nothing.
            change_font.setProgress(getTextSize());

        }

    }

    /**
     * Returns the saved 0-based step, or 0 if nothing was saved, which maps to font level 1.
     */
    public static int getTextSize() {
        return WallaApplication.getInstance().getSharedPrefs().getPrefInt("itemFontSize", 0);

    }

    /**
     * Get font size based on the text view size.
     */
    public static int getFontSizeForTextSize(Context context, TextView textView, int divider) {
        // Converts the view's text size to sp and scales it by 9/divider, never going above the
        // original. Example: 18sp with divider 12 gives 13.5, cut to 13, and min(18, 13) = 13. A
        // divider of 9 or less keeps the original size.
        float largeTextSizeSp = pixelsToSp(context, textView.getTextSize());
        return Math.min((int) largeTextSizeSp, (int) (largeTextSizeSp / divider * 9f));
    }

    public static float pixelsToSp(Context context, float px) {
        // Example: 36px with a scaledDensity of 2.0 gives 18sp. scaledDensity includes the user's
        // font-scale setting.
        float ret = px / context.getResources().getDisplayMetrics().scaledDensity;
        return ret;
    }


    public static String getMainApiUrl(Context context) {
        String apiUrl = WallaNewsSettings.getInstance().getSettingString("api_main");
        if (isDebugMod(context)) {
            // The API template is assumed to already carry a query string, since the debug flag is
            // appended with "&".
            apiUrl = apiUrl + "&debugmag=1";
        }
        return apiUrl;

    }

    public static String getVerticalApiUrl(Context context) {
        String apiUrl = WallaNewsSettings.getInstance().getSettingString("api_vertical");
        if (isDebugMod(context)) {
            apiUrl = apiUrl + "&debugmag=1";
        }
        return apiUrl;
    }

    /**
     * Reads the "ad_tester_v2" preference, which defaults to false; it controls only the debug
     * parameter on API URLs.
     */
    public static boolean isDebugMod(Context context) {
        return WallaSharedPreferences.getInstance(context).getPrefBoolean("ad_tester_v2", false);
    }

    public static boolean isDebugVersion() {
        return BaseMintApplication.getInstance().getResources().getBoolean(R.bool.DEBUG);
    }

    /**
     * Returns one of two fixed ids chosen by the DEBUG boolean resource. NotificationUtils passes
     * this id to every subscribe and unsubscribe call.
     */
    public static int getAppId() {
        if (isDebugVersion()) {
            return 17;
        } else {
            return 3;
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name. Integer.MAX_VALUE removes the result cap; on
        // newer Android versions getRunningServices lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
