/*
 * Binds the views of the news-flash header layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads build the layout from
 * R.layout.layout_walla_news_flash_header and pass the new root to bind. bind finds each required
 * child by id and either builds the binding or throws, naming the first id it could not find. The
 * root is itself a ConstraintLayout and is exposed twice, through getRoot and through the
 * wallaNewsFlashesHeaderLayout field.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Instances are immutable and can only be made by bind, directly or through inflate, because the
 * constructor is private and every field is final.
 */
public final class LayoutWallaNewsFlashHeaderBinding implements ViewBinding {
    /**
     * Root of the inflated header; bind casts it to ConstraintLayout, so a root of any other view
     * class fails there with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Group wallaNewsFlashesHeaderClickGroup;

    @NonNull
    public final View wallaNewsFlashesHeaderDividerVw;

    @NonNull
    public final ImageView wallaNewsFlashesHeaderExpandedImgVw;

    /**
     * Refers to the same object as rootView, because bind fills it by casting the root rather than
     * by searching for an id.
     */
    @NonNull
    public final ConstraintLayout wallaNewsFlashesHeaderLayout;

    @NonNull
    public final ImageView wallaNewsFlashesHeaderSeeAllImgVw;

    @NonNull
    public final TextView wallaNewsFlashesHeaderSeeAllTxtVw;

    @NonNull
    public final TextSwitcher wallaNewsFlashesHeaderTimeTxtSwitcher;

    @NonNull
    public final TextSwitcher wallaNewsFlashesHeaderTitleTxtSwitcher;

    /**
     * Only stores references; bind, its sole caller, has already checked that every view exists.
     */
    private LayoutWallaNewsFlashHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline endGuideline, @NonNull Group wallaNewsFlashesHeaderClickGroup,
            @NonNull View wallaNewsFlashesHeaderDividerVw,
            @NonNull ImageView wallaNewsFlashesHeaderExpandedImgVw,
            @NonNull ConstraintLayout wallaNewsFlashesHeaderLayout,
            @NonNull ImageView wallaNewsFlashesHeaderSeeAllImgVw,
            @NonNull TextView wallaNewsFlashesHeaderSeeAllTxtVw,
            @NonNull TextSwitcher wallaNewsFlashesHeaderTimeTxtSwitcher,
            @NonNull TextSwitcher wallaNewsFlashesHeaderTitleTxtSwitcher) {
        this.rootView = rootView;
        this.endGuideline = endGuideline;
        this.wallaNewsFlashesHeaderClickGroup = wallaNewsFlashesHeaderClickGroup;
        this.wallaNewsFlashesHeaderDividerVw = wallaNewsFlashesHeaderDividerVw;
        this.wallaNewsFlashesHeaderExpandedImgVw = wallaNewsFlashesHeaderExpandedImgVw;
        this.wallaNewsFlashesHeaderLayout = wallaNewsFlashesHeaderLayout;
        this.wallaNewsFlashesHeaderSeeAllImgVw = wallaNewsFlashesHeaderSeeAllImgVw;
        this.wallaNewsFlashesHeaderSeeAllTxtVw = wallaNewsFlashesHeaderSeeAllTxtVw;
        this.wallaNewsFlashesHeaderTimeTxtSwitcher = wallaNewsFlashesHeaderTimeTxtSwitcher;
        this.wallaNewsFlashesHeaderTitleTxtSwitcher = wallaNewsFlashesHeaderTitleTxtSwitcher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater creates no layout params for the root and attaches nothing, so
     * the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static LayoutWallaNewsFlashHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWallaNewsFlashHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the parent only supplies layout params; attaching
        // happens afterwards through addView, so the root is added at most once.
        View root = inflater.inflate(R.layout.layout_walla_news_flash_header, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // The new root is bound, not the parent, because this layout has its own ConstraintLayout
        // root.
        return bind(root);
    }

    @NonNull
    public static LayoutWallaNewsFlashHeaderBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; after a break it still holds the id that
        // failed, which the code below the block reports.
        int id;
        // Each break jumps past the return to the throw, and the checks run in a fixed order, so
        // only the first missing view is named. For example, if the guideline is found but the
        // click group is not, id is still R.id.wallaNewsFlashesHeaderClickGroup when the message
        // is built.
        missingId: {
            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesHeaderClickGroup;
            Group wallaNewsFlashesHeaderClickGroup = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderClickGroup == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesHeaderDividerVw;
            View wallaNewsFlashesHeaderDividerVw = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderDividerVw == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesHeaderExpandedImgVw;
            ImageView wallaNewsFlashesHeaderExpandedImgVw = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderExpandedImgVw == null) {
                break missingId;
            }

            // No search here: the header layout is the root itself, so id is left unchanged and
            // the cast is the only check.
            ConstraintLayout wallaNewsFlashesHeaderLayout = (ConstraintLayout) rootView;

            id = R.id.wallaNewsFlashesHeaderSeeAllImgVw;
            ImageView wallaNewsFlashesHeaderSeeAllImgVw = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderSeeAllImgVw == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesHeaderSeeAllTxtVw;
            TextView wallaNewsFlashesHeaderSeeAllTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderSeeAllTxtVw == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesHeaderTimeTxtSwitcher;
            TextSwitcher wallaNewsFlashesHeaderTimeTxtSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderTimeTxtSwitcher == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesHeaderTitleTxtSwitcher;
            TextSwitcher wallaNewsFlashesHeaderTitleTxtSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeaderTitleTxtSwitcher == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root goes in both as rootView and
            // as wallaNewsFlashesHeaderLayout.
            return new LayoutWallaNewsFlashHeaderBinding((ConstraintLayout) rootView, endGuideline,
                    wallaNewsFlashesHeaderClickGroup, wallaNewsFlashesHeaderDividerVw,
                    wallaNewsFlashesHeaderExpandedImgVw, wallaNewsFlashesHeaderLayout,
                    wallaNewsFlashesHeaderSeeAllImgVw, wallaNewsFlashesHeaderSeeAllTxtVw,
                    wallaNewsFlashesHeaderTimeTxtSwitcher, wallaNewsFlashesHeaderTitleTxtSwitcher);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message is readable; it runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as an unchecked NullPointerException, so callers are not
        // forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
