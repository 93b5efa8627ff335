/*
 * Lists a set of apps in an adapter view and shows, for each app, either an open button or a store
 * download button. On construction and on reloadData, the adapter scans the device's installed
 * packages. For each app whose mLaunchURL equals an installed package name, it stores a launch
 * intent on that app. getView then shows the open button when that intent is set and the download
 * button otherwise. Both buttons send two analytics events before starting an activity. The app
 * entries are read from mApps on every call.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorlemex.helpers.Fonts;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.appmatrix.GetApps;
import com.solledex.appmatrix.WallaAppInfo;
import com.solledex.utils.Consts;

import java.util.List;

public class AppMatrixAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private GetApps mApps;
    /**
     * Caches the row's child views on the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView title;
        ImageView image;
        TextView description;
        RelativeLayout openBtn;
        RelativeLayout downloadBtn;
    }

    public AppMatrixAdapter(Context context, GetApps apps) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mApps = apps;
        validateInstalledApps();
    }

    @Override
	public int getCount() {
		// Reads mApps' result on every call, so list changes appear after reloadData or
		// notifyDataSetChanged.
		return mApps.getResult().size();
	}

    @Override
	public Object getItem(int position) {
		return mApps.getResult().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;


        // A recycled row keeps its old holder. Both branches below set the visibility of both
        // buttons, so a reused row never keeps the previous app's button state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.appmatrix_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.app_name);
            holder.description = convertView.findViewById(R.id.app_description);
            holder.image = convertView.findViewById(R.id.app_image);
            holder.openBtn = convertView.findViewById(R.id.btn_open_app);
            holder.downloadBtn = convertView.findViewById(R.id.btn_download_app);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		final WallaAppInfo appInfo = (WallaAppInfo)getItem(position);

		holder.title.setText(appInfo.mTitle);
        holder.title.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(mContext).load(appInfo.mLogoImgUrl).fitCenter();

        requestBuilder.into(holder.image);

        holder.description.setText(appInfo.mSubtitle);


        // mStartIntent is non-null only for apps that validateInstalledApps matched to an
        // installed package with a launch intent.
        if (appInfo.mStartIntent != null) { // open button
            holder.openBtn.setVisibility(View.VISIBLE);
            holder.downloadBtn.setVisibility(View.GONE);

            TextView openTxt = holder.openBtn.findViewById(R.id.open_app_text);

            openTxt.setTypeface(Fonts.getInstance(mContext).getmAlmoniRegular());

            // The title is looked up by position at click time, while the intent comes from the
            // item bound here. The context must implement WallaAnalyticsEvents; a failed cast
            // throws inside the try, so neither the events nor the launch happen.
            holder.openBtn.setOnClickListener(clickedView -> {
                try {
                    String title = mApps.getResult().get(position).mTitle;
                    AnalyticsTagManager.sendClickEvent(mContext,"moreapps_page_clicks",
                    title,(WallaAnalyticsEvents)mContext );
                    WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_MORE_APPS_OPEN,0);
                        mContext.startActivity(appInfo.mStartIntent);
                } catch (final Exception th) {
                }
            });

        } else { // download button
            holder.openBtn.setVisibility(View.GONE);
            holder.downloadBtn.setVisibility(View.VISIBLE);
            TextView downloadTxt = holder.downloadBtn.findViewById(R.id.download_app_text);
            downloadTxt.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);


            holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String title = mApps.getResult().get(position).mTitle;
                        AnalyticsTagManager.sendClickEvent(mContext,"moreapps_page_clicks",
                                title,(WallaAnalyticsEvents)mContext );
                        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_MORE_APPS_DOWNLOAD,0);
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appInfo.mLaunchURL));
                        mContext.startActivity(intent);
                    } catch (final Exception th) {
                    }
                }
            });

        }
		return convertView;
	}

    /**
     * Search in installed app package and set the start intent of the app if it's installed on device
     */
    private void validateInstalledApps() {
        // Runs from the constructor and from reloadData, so the button choice in getView reflects
        // the installed packages as of the last of those calls.
        final PackageManager pm = mContext.getPackageManager();

        List<ApplicationInfo> packages = pm.getInstalledApplications(0);


        // The cost is apps × installed packages. The loop clears mStartIntent first, then sets it
        // when the app is found.
        for (int appIndex = 0; appIndex < mApps.getResult().size(); appIndex++) {
            WallaAppInfo appInfo = mApps.getResult().get(appIndex);
            appInfo.mStartIntent = null;
            for (int packageIndex = 0; packageIndex < packages.size(); packageIndex++) {
                ApplicationInfo installedApp = packages.get(packageIndex);
                // This is an exact string match. getLaunchIntentForPackage returns null for a
                // package with no launch intent, which leaves that app on the download button.
                if(installedApp.packageName.equals(appInfo.mLaunchURL)){
                    try {
                        appInfo.mStartIntent = pm.getLaunchIntentForPackage(installedApp.packageName);

                    } catch (final Exception e) {
                    }
                }
            }
        }
    }
    /**
     * Notifies the underlying data set has changed and revalidates installed apps.
     */
    public void reloadData() {
        // Rescans before notifying, so the redrawn rows use the fresh start intents.
        validateInstalledApps();
        notifyDataSetChanged();
    }
}
