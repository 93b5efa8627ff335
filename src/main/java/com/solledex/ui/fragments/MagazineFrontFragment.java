package com.solledex.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ui.base.adapters.FlipAdapter;
import com.solledex.ui.screen.MagazineFragmentScreen;
import com.solledex.utils.Consts;

/**
 * The front card of the magazine screen: the magazine vertical's flat items as pages of a
 * FlipView (FlipAdapter), opened at the item the screen was started for. The screen flips to the
 * back card (the item itself) from a page's read-more button and reads the current page from
 * mFlipView.
 */
public class MagazineFrontFragment extends Fragment {

    private static final String ARG_PARENT_VERTICAL_ID = "parent_vertical_id";

    public FlipAdapter mAdapter;
    public FlipView mFlipView;

    /**
     * itemID is the item to open on (the first page when it is not among the magazine's items);
     * parentVerticalID colours the page indicators.
     */
    public static MagazineFrontFragment newInstance(String itemID, String parentVerticalID) {
        MagazineFrontFragment fragment = new MagazineFrontFragment();
        Bundle args = new Bundle();
        args.putString(Consts.ITEM_ID, itemID);
        args.putString(ARG_PARENT_VERTICAL_ID, parentVerticalID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.magazine_front_fragment, container, false);
        mFlipView = (FlipView) root.findViewById(R.id.flip_view);

        MagazineFragmentScreen screen = (MagazineFragmentScreen) getActivity();
        String itemID = getArguments().getString(Consts.ITEM_ID);
        String parentVerticalID = getArguments().getString(ARG_PARENT_VERTICAL_ID);

        mAdapter = new FlipAdapter(screen, screen.mVertical.mFlatItems, parentVerticalID);
        mAdapter.setCallback(page -> mFlipView.flipTo(page));
        mFlipView.setAdapter(mAdapter);
        mFlipView.setOnFlipListener((flipView, position) ->
                WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                        Consts.ANALYTICS_UI_ACTION_SWIPE, "magazine", 0L));

        if (itemID != null) {
            int position = mAdapter.getPositionForItemID(itemID);
            if (position > 0) {
                mFlipView.setDisplayedChild(position);
            }
        }
        return root;
    }

    /**
     * Hints once that the magazine goes on (after an interstitial closed over it).
     */
    public void peakNextOnce() {
        if (mFlipView != null) {
            mFlipView.post(() -> mFlipView.peakNext());
        }
    }
}
