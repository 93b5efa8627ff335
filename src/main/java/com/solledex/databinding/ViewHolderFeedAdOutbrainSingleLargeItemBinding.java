/*
 * Holds typed references to the views of a large single-item ad layout, so a feed view holder can
 * fill them without repeated lookups. The inflate overloads build the view tree from its layout
 * resource and hand the root to bind. bind finds each required child, throws a
 * NullPointerException naming the first one that is absent, and otherwise builds the instance. All
 * fields are final and set once in the private constructor, so an instance keeps the views of the
 * tree it was bound to.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.outbrain.OBSDK.Viewability.OBFrameLayout;
import com.solledex.R;

public final class ViewHolderFeedAdOutbrainSingleLargeItemBinding implements ViewBinding {
    @NonNull
    private final OBFrameLayout rootView;

    @NonNull
    public final OBFrameLayout outbrainFrameWrapper;

    @NonNull
    public final FrameLayout outbrainSingleLargeItemImageContainer;

    @NonNull
    public final ImageView outbrainSingleLargeItemImgLeftIcon;

    @NonNull
    public final ImageView outbrainSingleLargeItemImgRightIcon;

    @NonNull
    public final TextView outbrainSingleLargeItemTitleTxtVw;

    @NonNull
    public final TextView outbrainSingleLargeItemWriterTxtVw;

    /**
     * Private, so instances come only from bind, which has confirmed that every child argument is
     * non-null before calling.
     */
    private ViewHolderFeedAdOutbrainSingleLargeItemBinding(@NonNull OBFrameLayout rootView,
            @NonNull OBFrameLayout outbrainFrameWrapper,
            @NonNull FrameLayout outbrainSingleLargeItemImageContainer,
            @NonNull ImageView outbrainSingleLargeItemImgLeftIcon,
            @NonNull ImageView outbrainSingleLargeItemImgRightIcon,
            @NonNull TextView outbrainSingleLargeItemTitleTxtVw,
            @NonNull TextView outbrainSingleLargeItemWriterTxtVw) {
        this.rootView = rootView;
        this.outbrainFrameWrapper = outbrainFrameWrapper;
        this.outbrainSingleLargeItemImageContainer = outbrainSingleLargeItemImageContainer;
        this.outbrainSingleLargeItemImgLeftIcon = outbrainSingleLargeItemImgLeftIcon;
        this.outbrainSingleLargeItemImgRightIcon = outbrainSingleLargeItemImgRightIcon;
        this.outbrainSingleLargeItemTitleTxtVw = outbrainSingleLargeItemTitleTxtVw;
        this.outbrainSingleLargeItemWriterTxtVw = outbrainSingleLargeItemWriterTxtVw;
    }

    @Override
    @NonNull
    public OBFrameLayout getRoot() {
        // Narrows ViewBinding's View return type to OBFrameLayout, so callers get the specific
        // root type without casting.
        return rootView;
    }

    @NonNull
    public static ViewHolderFeedAdOutbrainSingleLargeItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // XML layout attributes are not applied until the view is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderFeedAdOutbrainSingleLargeItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only to create layout params, and it returns
        // the layout root rather than the parent; attaching, if requested, happens next.
        View root = inflater.inflate(R.layout.view_holder_feed_ad_outbrain_single_large_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so a layout without a required
        // child fails here.
        return bind(root);
    }

    @NonNull
    public static ViewHolderFeedAdOutbrainSingleLargeItemBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id for the error message.
        int id;
        missingId: {
            // The cast runs before any child lookup, so a root that is not an OBFrameLayout throws
            // ClassCastException before the missing-id path can be reached.
            OBFrameLayout rootObVw = (OBFrameLayout) rootView;
            // Each step stores its id before the lookup, so a break leaves id naming the view that
            // was missing.
            id = R.id.outbrainSingleLargeItemImageContainer;
            // findChildViewById searches below rootView and returns null when no view has this id.
            FrameLayout outbrainSingleLargeItemImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (outbrainSingleLargeItemImageContainer == null) {
                break missingId;
            }

            id = R.id.outbrainSingleLargeItemImgLeftIcon;
            ImageView outbrainSingleLargeItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (outbrainSingleLargeItemImgLeftIcon == null) {
                break missingId;
            }

            id = R.id.outbrainSingleLargeItemImgRightIcon;
            ImageView outbrainSingleLargeItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (outbrainSingleLargeItemImgRightIcon == null) {
                break missingId;
            }

            id = R.id.outbrainSingleLargeItemTitleTxtVw;
            TextView outbrainSingleLargeItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (outbrainSingleLargeItemTitleTxtVw == null) {
                break missingId;
            }

            id = R.id.outbrainSingleLargeItemWriterTxtVw;
            TextView outbrainSingleLargeItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (outbrainSingleLargeItemWriterTxtVw == null) {
                break missingId;
            }

            // Reaching this line means all five children were found.
            return new ViewHolderFeedAdOutbrainSingleLargeItemBinding((OBFrameLayout) rootView, rootObVw,
                    outbrainSingleLargeItemImageContainer, outbrainSingleLargeItemImgLeftIcon,
                    outbrainSingleLargeItemImgRightIcon, outbrainSingleLargeItemTitleTxtVw,
                    outbrainSingleLargeItemWriterTxtVw);
        }
        // Example: if both the title and writer views are absent, the title check breaks first, so
        // id holds R.id.outbrainSingleLargeItemTitleTxtVw and the message ends with that entry in
        // package:id/name form; the writer view is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
