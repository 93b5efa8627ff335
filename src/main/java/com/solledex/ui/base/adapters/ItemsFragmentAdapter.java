/*
 * Supplies ItemFragment pages to a JazzyViewPager from a list of Item objects, one page per item.
 * instantiateItem records each live fragment in registeredFragments by position and hands it to
 * mJazzy, and destroyItem removes the entry, so getRegisteredFragment returns only pages that are
 * currently attached.
 */
package com.solledex.ui.base.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.solledex.objects.main_page.Item;
import com.solledex.ui.fragments.ItemFragment;

import java.util.ArrayList;

public class ItemsFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private ArrayList<Item> mItems;
    /**
     * Must be set before the pager first creates a page, because instantiateItem calls it without
     * a null check.
     */
    public JazzyViewPager mJazzy;
    private SparseArray<ItemFragment> registeredFragments = new SparseArray<ItemFragment>();

    public ItemsFragmentAdapter(FragmentManager fragmentManager, Context context, ArrayList<Item> mHomePageObjectsList) {
        super(fragmentManager);
        mContext = context;
        mItems = mHomePageObjectsList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may reuse a fragment the FragmentManager already holds instead of calling getItem,
        // so recording the fragment here catches both new and restored pages.
        ItemFragment fragment = (ItemFragment) super.instantiateItem(container,
                position);
        registeredFragments.put(position, fragment);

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
        return mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ItemFragment.newInstance(mItems.get(position));
    }

    public SparseArray<ItemFragment> getAllRegisteredFragment() {
        return registeredFragments;
    }

    public ItemFragment getRegisteredFragment(int page) {
        // Null when no fragment is currently attached at that page.
        return registeredFragments.get(page);
    }

}
