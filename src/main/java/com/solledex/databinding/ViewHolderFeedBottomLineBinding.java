/*
 * Binds the feed bottom-line row: inflate builds the view tree from its layout resource, and bind
 * resolves six children by id plus the root, which also serves as bottomLineItemLayout. Children
 * are looked up in a fixed order, and the first absent one stops binding with a
 * NullPointerException carrying its resource name. The title and subtitle must be
 * HighlightedTextView instances, since the lookups are cast to that class and any other view type
 * under those ids throws ClassCastException.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;
import com.solledex.presentation.custom.widgets.highlighted_text_view.HighlightedTextView;

public final class ViewHolderFeedBottomLineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bottomLineItemArrowImgVw;

    /**
     * Typed as plain View, so any view class under this id satisfies the lookup.
     */
    @NonNull
    public final View bottomLineItemBackgroundGradientVw;

    /**
     * The same object as rootView; bind casts the root and passes it for both.
     */
    @NonNull
    public final ConstraintLayout bottomLineItemLayout;

    @NonNull
    public final ImageView bottomLineItemLogoImgVw;

    @NonNull
    public final FrameLayout bottomLineItemMediaContainer;

    @NonNull
    public final HighlightedTextView bottomLineItemSubtitleTxtVw;

    @NonNull
    public final HighlightedTextView bottomLineItemTitleTxtVw;

    /**
     * Private, so instances come only from bind with all arguments non-null.
     */
    private ViewHolderFeedBottomLineBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomLineItemArrowImgVw,
            @NonNull View bottomLineItemBackgroundGradientVw,
            @NonNull ConstraintLayout bottomLineItemLayout,
            @NonNull ImageView bottomLineItemLogoImgVw,
            @NonNull FrameLayout bottomLineItemMediaContainer,
            @NonNull HighlightedTextView bottomLineItemSubtitleTxtVw,
            @NonNull HighlightedTextView bottomLineItemTitleTxtVw) {
        this.rootView = rootView;
        this.bottomLineItemArrowImgVw = bottomLineItemArrowImgVw;
        this.bottomLineItemBackgroundGradientVw = bottomLineItemBackgroundGradientVw;
        this.bottomLineItemLayout = bottomLineItemLayout;
        this.bottomLineItemLogoImgVw = bottomLineItemLogoImgVw;
        this.bottomLineItemMediaContainer = bottomLineItemMediaContainer;
        this.bottomLineItemSubtitleTxtVw = bottomLineItemSubtitleTxtVw;
        this.bottomLineItemTitleTxtVw = bottomLineItemTitleTxtVw;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns ConstraintLayout rather than View, sparing callers a cast.
        return rootView;
    }

    @NonNull
    public static ViewHolderFeedBottomLineBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's XML layout attributes without layout params until the
        // view is placed in a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderFeedBottomLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the layout root and uses parent only to make layout
        // params; attaching happens separately below.
        View root = inflater.inflate(R.layout.view_holder_feed_bottom_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderFeedBottomLineBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id for the error message.
        int id;
        missingId: {
            // Each id is stored before its lookup so that a break reports the view that was
            // missing.
            id = R.id.bottomLineItemArrowImgVw;
            ImageView bottomLineItemArrowImgVw = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineItemArrowImgVw == null) {
                break missingId;
            }

            id = R.id.bottomLineItemBackgroundGradientVw;
            View bottomLineItemBackgroundGradientVw = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineItemBackgroundGradientVw == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root of the wrong class is only detected
            // after the arrow and gradient views were found; if either of those is missing, the
            // NullPointerException comes first.
            ConstraintLayout bottomLineItemLayout = (ConstraintLayout) rootView;

            id = R.id.bottomLineItemLogoImgVw;
            ImageView bottomLineItemLogoImgVw = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineItemLogoImgVw == null) {
                break missingId;
            }

            id = R.id.bottomLineItemMediaContainer;
            FrameLayout bottomLineItemMediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineItemMediaContainer == null) {
                break missingId;
            }

            id = R.id.bottomLineItemSubtitleTxtVw;
            // The result is cast to HighlightedTextView, so a plain TextView under this id throws
            // ClassCastException instead of a missing-view error.
            HighlightedTextView bottomLineItemSubtitleTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineItemSubtitleTxtVw == null) {
                break missingId;
            }

            id = R.id.bottomLineItemTitleTxtVw;
            HighlightedTextView bottomLineItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineItemTitleTxtVw == null) {
                break missingId;
            }

            // All six children were found, and the root goes in twice, as root and as
            // bottomLineItemLayout.
            return new ViewHolderFeedBottomLineBinding((ConstraintLayout) rootView, bottomLineItemArrowImgVw,
                    bottomLineItemBackgroundGradientVw, bottomLineItemLayout, bottomLineItemLogoImgVw,
                    bottomLineItemMediaContainer, bottomLineItemSubtitleTxtVw, bottomLineItemTitleTxtVw);
        }
        // Example: if the gradient view is absent, the block breaks with id equal to
        // R.id.bottomLineItemBackgroundGradientVw, the root cast is never reached, and the message
        // ends in id/bottomLineItemBackgroundGradientVw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
