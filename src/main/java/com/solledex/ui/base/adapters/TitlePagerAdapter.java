/*
 * Builds one header page per VerticalSummary for a JazzyViewPager, in the order of the list given.
 * IDs "259" and "main" get an image logo with empty texts; any other vertical shows its name,
 * sized from the name length, plus its slogan when present. Each page is registered with the
 * pager, tagged with its position and added to the container, and the page view itself is returned
 * as the key object. This is why isViewFromObject compares identity and destroyItem removes the
 * object as a view. An optional listener is told after each page is added.
 */
package com.solledex.ui.base.adapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.lorlemex.helpers.Fonts;
import com.solledex.R;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.listeners.IMainHeaderListener;
import com.solledex.utils.Helpers;

import java.util.ArrayList;

public class TitlePagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read only by getCount and instantiateItem; null counts as zero pages.
     */
    private ArrayList<VerticalSummary> mReversedVerticalSummaries;
    private LayoutTransition mHeaderTransition;
    private IMainHeaderListener mMainHeaderListener;

    private JazzyViewPager mTitlePager;

    public TitlePagerAdapter(JazzyViewPager pager, Context context,
                             ArrayList<VerticalSummary> reversedVerticalSummaries,
                             LayoutTransition headerTransition,
                             IMainHeaderListener mainHeaderListener) {
        mContext = context;
        mReversedVerticalSummaries = reversedVerticalSummaries;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderTransition = headerTransition;
        mMainHeaderListener = mainHeaderListener;
        // Kept so that each new page can be registered through setObjectForPosition.
        mTitlePager = pager;
    }

    @Override
    public int getCount() {
        if (mReversedVerticalSummaries != null)
            return mReversedVerticalSummaries.size();
        else
            return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup pagerHeader = null;
        // With a null or empty list no page is built and null is returned; getCount reports zero
        // pages in that case.
        if (mReversedVerticalSummaries != null && !mReversedVerticalSummaries.isEmpty()) {
            VerticalSummary vertical = mReversedVerticalSummaries.get(position);
            // Inflated without a parent because the page is attached later by addView.
            pagerHeader = (ViewGroup)mInflater.inflate(R.layout.header_vertical_title, null);
            ((ViewGroup)pagerHeader.findViewById(R.id.title_container))
                    .setLayoutTransition(mHeaderTransition);
            TextView mainTitle = (TextView)pagerHeader.findViewById(R.id.vertical_title);
            TextView mainSlogan = (TextView)pagerHeader.findViewById(R.id.vertical_title_slogan);
            ImageView imageLogo = (ImageView)pagerHeader.findViewById(R.id.vertical_main_logo);
            // The two special IDs clear both texts and show a drawable logo instead; the else
            // branch hides the logo.
            if (vertical.ID.equals("259")) {
                mainSlogan.setText("");
                mainTitle.setText("");
                imageLogo.setImageResource(R.drawable.buzzit_pager_logo);
                imageLogo.setVisibility(View.VISIBLE);
            }
            else if (vertical.ID.equals("main")) {
                mainSlogan.setText("");
                mainTitle.setText("");
                imageLogo.setImageResource(R.drawable.header_logo);
                imageLogo.setVisibility(View.VISIBLE);
            } else {
                // An empty slogan is set to GONE so it takes no space, rather than left blank and
                // visible.
                if (!vertical.Slogan.isEmpty()) {
                    mainSlogan.setText(vertical.Slogan);
                    mainSlogan.setVisibility(View.VISIBLE);
                } else
                    mainSlogan.setVisibility(View.GONE);
                mainTitle.setText(vertical.Name);
                // The size comes from Helpers based on the name length and is applied in sp, so
                // pages with names of different lengths can get different sizes.
                float textSize = Helpers.getFontSizeForTextSize(mContext, mainTitle,
                        vertical.Name.length());
                mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                imageLogo.setVisibility(View.GONE);
            }

            // Applied in every branch, even when the title was cleared.
            mainTitle.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
            // The same position is used both to register the page with the pager and as the view
            // tag.
            mTitlePager.setObjectForPosition(pagerHeader, position);
            pagerHeader.setTag(position);
            // Inserted at index 0 of the container; the listener is then given the container, not
            // the page.
            collection.addView(pagerHeader, 0);
            if (mMainHeaderListener != null)
                mMainHeaderListener.onHeaderInstantiate(collection);
        }
        return pagerHeader;
    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Valid because instantiateItem returns the page view itself as the key.
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, matching the page view returned by instantiateItem.
        return view == object;
    }
}
