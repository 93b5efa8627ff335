/*
 * Shows one inline ad in a list row, requesting it once per AdObject and keeping the row collapsed
 * until an ad view exists. setAd records the bound item and registers a load listener through the
 * item's AdLayout on its first display. It then either moves an already loaded ad view into the
 * container or shrinks the row to zero size. The listener stores the loaded view on the AdObject
 * and shows the row only if this holder is still bound to that same object.
 */
package com.solledex.mail.ui.holders;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.solledex.mail.R;
import com.solledex.mail.ads.AdLayout;
import com.solledex.mail.ads.listeners.WallaAdListener;
import com.solledex.mail.objects.AdObject;

public class AdViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout mAdContainer;
    private String mAdUnit;
    /**
     * Last item passed to setAd, compared by reference in the load callback to tell whether the
     * holder has since been rebound to another item.
     */
    private AdObject mBoundItem;


    public AdViewHolder(View view) {
        super(view);
        mAdContainer = (RelativeLayout) view.findViewById(R.id.vertical_ad_container);
    }

    public void setAd(final AdObject adItem) {
        mBoundItem = adItem;
        if (adItem != null) {
            mAdContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            mAdUnit = adItem.getSpace();
            // The flag is set before registering, so later binds of the same AdObject, even while
            // its ad is still loading, do not request it again.
            if (!adItem.isShowAlready()) {
                adItem.setIsShowAlready(true);
                AdLayout adLayout = adItem.getAdLayout();
                adLayout.registerForAdsInline(
                        new WallaAdListener() {
                            @Override
                            public void onAdLoaded(AdManagerAdView adManagerAdView) {
                                super.onAdLoaded(adManagerAdView);
                                if (mBoundItem == adItem) {
                                    showViewHolder();
                                } else {
                                    // Recycled for another item: the new ad view is taken out of
                                    // this container, but it is still saved on adItem below so a
                                    // later bind can show it.
                                    detachFromParent(adManagerAdView);
                                }
                                adItem.setIsHasAdLoaded(true);
                                adItem.setAdView(adManagerAdView);
                            }
                        }, mAdUnit, mAdContainer, mAdContainer.getContext());
            }

            // Cleared on every bind so the previous item's ad view does not stay in this row.
            mAdContainer.removeAllViews();
            if (adItem.isAdLoaded()) {
                mAdContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                // A view may have only one parent and addView throws if it still has one, so the
                // shared ad view is detached from whichever container held it.
                detachFromParent(adItem.getAdView());
                mAdContainer.addView(adItem.getAdView());
                showViewHolder();
            } else {
                hideViewHolder();
            }
        }
    }

    private static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Zero width and height make the row take no space in the list, not merely hide the container.
     */
    private void hideViewHolder()
    {
        mAdContainer.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        itemView.setLayoutParams(layoutParams);
    }
    private void showViewHolder()
    {
        mAdContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(layoutParams);
    }
}
