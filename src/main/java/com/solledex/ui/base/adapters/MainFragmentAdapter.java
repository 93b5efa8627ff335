/*
 * Pages the home screen's verticals in a JazzyViewPager, one fragment per entry of WallaAPI's
 * mReversedVerticalSummaries. The entry with ID "main" gets a MainFragment built from its
 * position, and every other entry gets a VerticalFragment built from its ID. Live fragments are
 * tracked by position in an insertion-ordered map that instantiateItem fills and destroyItem
 * empties.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.fragments.BaseWallaFragment;
import com.solledex.ui.fragments.MainFragment;
import com.solledex.ui.fragments.VerticalFragment;

import java.util.LinkedHashMap;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    public JazzyViewPager mJazzy;
    private Context mContext;
    private LinkedHashMap<Integer, BaseWallaFragment> registeredFragments = new LinkedHashMap<Integer, BaseWallaFragment>();
    /**
     * The page count is read once in the constructor; later changes to the summaries list are not
     * reflected in it.
     */
    private int mCount = 0;

    public MainFragmentAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
        mCount = WallaAPI.getInstance(mContext).mReversedVerticalSummaries.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseWallaFragment fragment = (BaseWallaFragment) super.instantiateItem(container,
                position);
        registeredFragments.put(position, fragment);

        // mJazzy must be set before the first page is created, since it is used without a null
        // check.
        mJazzy.setObjectForPosition(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the same list the count was taken from, so if that list has become
        // shorter than mCount this call throws.
        VerticalSummary mVerticalSummary = WallaAPI.getInstance(mContext).mReversedVerticalSummaries.get(position);
        if (mVerticalSummary.ID.equals("main")) {
            return MainFragment.newInstance(position);
        } else
            return VerticalFragment.newInstance(mVerticalSummary.ID);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Page " + position;
    }

    public LinkedHashMap getAllRegisteredFragment() {
        // Returns the live map itself, not a copy, so callers see later additions and removals.
        return registeredFragments;
    }

    public BaseWallaFragment getRegisteredFragment(int page) {
        // Null when no fragment is currently attached at that page.
        return registeredFragments.get(page);
    }

}
