/*
 * Binds the daily tips row as typed fields: a ViewPager2, a TabLayout, two arrow ImageButtons and
 * a divider. inflate builds the tree from its layout resource and passes the root to bind, which
 * resolves five children by id. The root ConstraintLayout also serves as dailyTipItemLayout. The
 * first child not found stops binding with a NullPointerException naming its id, and no pager, tab
 * or button listeners are set up here.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solledex.R;

public final class ViewHolderFeedDailyTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class under this id satisfies the lookup.
     */
    @NonNull
    public final View dailyTipItemDivider;

    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout dailyTipItemLayout;

    @NonNull
    public final ImageButton dailyTipItemLeftArrowImgBtn;

    @NonNull
    public final ImageButton dailyTipItemRightArrowImgBtn;

    @NonNull
    public final TabLayout dailyTipItemTabLayout;

    @NonNull
    public final ViewPager2 dailyTipItemViewPager;

    /**
     * Private, so every instance comes from bind after each lookup has succeeded.
     */
    private ViewHolderFeedDailyTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dailyTipItemDivider, @NonNull ConstraintLayout dailyTipItemLayout,
            @NonNull ImageButton dailyTipItemLeftArrowImgBtn,
            @NonNull ImageButton dailyTipItemRightArrowImgBtn,
            @NonNull TabLayout dailyTipItemTabLayout, @NonNull ViewPager2 dailyTipItemViewPager) {
        this.rootView = rootView;
        this.dailyTipItemDivider = dailyTipItemDivider;
        this.dailyTipItemLayout = dailyTipItemLayout;
        this.dailyTipItemLeftArrowImgBtn = dailyTipItemLeftArrowImgBtn;
        this.dailyTipItemRightArrowImgBtn = dailyTipItemRightArrowImgBtn;
        this.dailyTipItemTabLayout = dailyTipItemTabLayout;
        this.dailyTipItemViewPager = dailyTipItemViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns ConstraintLayout rather than View, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ViewHolderFeedDailyTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout attributes get no layout params until the view
        // is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderFeedDailyTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root and use parent only for layout
        // params; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.view_holder_feed_daily_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderFeedDailyTipsBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id for the error message.
        int id;
        missingId: {
            // The id is set before each lookup so that a break names the view that was missing.
            id = R.id.dailyTipItemDivider;
            View dailyTipItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (dailyTipItemDivider == null) {
                break missingId;
            }

            // The cast follows the divider lookup, so a missing divider is reported before a root
            // of the wrong class would throw ClassCastException.
            ConstraintLayout dailyTipItemLayout = (ConstraintLayout) rootView;

            id = R.id.dailyTipItemLeftArrowImgBtn;
            ImageButton dailyTipItemLeftArrowImgBtn = ViewBindings.findChildViewById(rootView, id);
            if (dailyTipItemLeftArrowImgBtn == null) {
                break missingId;
            }

            id = R.id.dailyTipItemRightArrowImgBtn;
            ImageButton dailyTipItemRightArrowImgBtn = ViewBindings.findChildViewById(rootView, id);
            if (dailyTipItemRightArrowImgBtn == null) {
                break missingId;
            }

            id = R.id.dailyTipItemTabLayout;
            // The result is cast to TabLayout, so a view of another class under this id throws
            // ClassCastException rather than a missing-view error.
            TabLayout dailyTipItemTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (dailyTipItemTabLayout == null) {
                break missingId;
            }

            id = R.id.dailyTipItemViewPager;
            ViewPager2 dailyTipItemViewPager = ViewBindings.findChildViewById(rootView, id);
            if (dailyTipItemViewPager == null) {
                break missingId;
            }

            // All five children were found; the root is passed both as root and as
            // dailyTipItemLayout.
            return new ViewHolderFeedDailyTipsBinding((ConstraintLayout) rootView, dailyTipItemDivider,
                    dailyTipItemLayout, dailyTipItemLeftArrowImgBtn, dailyTipItemRightArrowImgBtn,
                    dailyTipItemTabLayout, dailyTipItemViewPager);
        }
        // Example: if the right arrow button is absent, the divider and left arrow were already
        // found, id equals R.id.dailyTipItemRightArrowImgBtn, and the tab layout and pager are
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
