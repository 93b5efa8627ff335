/*
 * Pages through a list of sub-verticals, creating one category fragment per page from the
 * sub-vertical's vertical id and id. Each instantiated fragment is recorded by position in a
 * sparse array until the pager destroys it. It is also registered with the jazzy pager for that
 * position.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.solledex.objects.verticals.SubVerticalSummary;
import com.solledex.ui.fragments.BaseWallaFragment;
import com.solledex.ui.fragments.CategoryFragment;

import java.util.ArrayList;

public class CategoryFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Must be assigned before the pager instantiates any page, because instantiateItem calls it
     * without a null check.
     */
    public JazzyViewPager mJazzy;
    private Context mContext;
    private ArrayList<SubVerticalSummary> mSubVerticalsReversed;

    private SparseArray<BaseWallaFragment> registeredFragments = new SparseArray<BaseWallaFragment>();


    public CategoryFragmentAdapter(FragmentManager fm, Context context, ArrayList<SubVerticalSummary> subVerticalsReversed) {
        super(fm);
        mContext = context;
        mSubVerticalsReversed = subVerticalsReversed;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem may return a fragment already held by the fragment manager instead
        // of calling getItem; in either case it is recorded here.
        BaseWallaFragment fragment = (BaseWallaFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        mJazzy.setObjectForPosition(fragment, position);
        return fragment;
    }

    @Override
    public int getCount() {
        return mSubVerticalsReversed.size();
    }

    @Override
    public Fragment getItem(int position) {
        SubVerticalSummary cat = mSubVerticalsReversed.get(position);
        return CategoryFragment.newInstance(cat.VerticalID, cat.ID);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the record before the base class detaches the fragment, so getRegisteredFragment
        // returns null for pages that are not currently instantiated.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are generic: position 2 gives "Page 2".
        return "Page " + position;
    }

    public SparseArray<BaseWallaFragment> getAllRegisteredFragment() {
        return registeredFragments;
    }

    public BaseWallaFragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public SubVerticalSummary getCategory(int categoryPosition) {
        return mSubVerticalsReversed.get(categoryPosition);
    }

}
