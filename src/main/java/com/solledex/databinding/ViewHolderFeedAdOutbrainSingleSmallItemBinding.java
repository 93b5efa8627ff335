/*
 * Binds a small single-item ad layout: inflate creates the view tree from its layout resource, and
 * bind resolves eight required children plus the root into final fields. Lookups run in a fixed
 * order and stop at the first child that is absent, throwing a NullPointerException that carries
 * that child's resource name. The root must be an OBFrameLayout and is exposed both through
 * getRoot and through the outbrainFrameWrapper field.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.outbrain.OBSDK.Viewability.OBFrameLayout;
import com.solledex.R;

public final class ViewHolderFeedAdOutbrainSingleSmallItemBinding implements ViewBinding {
    @NonNull
    private final OBFrameLayout rootView;

    @NonNull
    public final OBFrameLayout outbrainFrameWrapper;

    @NonNull
    public final ImageView outbrainImgLeftIcon;

    @NonNull
    public final ImageView outbrainImgRightIcon;

    @NonNull
    public final ImageView outbrainImgVw;

    /**
     * Found by id among the root's descendants, so it is a separate view from the OBFrameLayout
     * root, unlike outbrainFrameWrapper.
     */
    @NonNull
    public final ConstraintLayout outbrainLayout;

    @NonNull
    public final AppCompatImageView outbrainLogo;

    @NonNull
    public final TextView outbrainRedLineTxtVw;

    @NonNull
    public final TextView outbrainTitleTxtVw;

    @NonNull
    public final TextView outbrainWriterTxtVw;

    /**
     * Private, so every instance comes from bind after all eight lookups succeeded.
     */
    private ViewHolderFeedAdOutbrainSingleSmallItemBinding(@NonNull OBFrameLayout rootView,
            @NonNull OBFrameLayout outbrainFrameWrapper, @NonNull ImageView outbrainImgLeftIcon,
            @NonNull ImageView outbrainImgRightIcon, @NonNull ImageView outbrainImgVw,
            @NonNull ConstraintLayout outbrainLayout, @NonNull AppCompatImageView outbrainLogo,
            @NonNull TextView outbrainRedLineTxtVw, @NonNull TextView outbrainTitleTxtVw,
            @NonNull TextView outbrainWriterTxtVw) {
        this.rootView = rootView;
        this.outbrainFrameWrapper = outbrainFrameWrapper;
        this.outbrainImgLeftIcon = outbrainImgLeftIcon;
        this.outbrainImgRightIcon = outbrainImgRightIcon;
        this.outbrainImgVw = outbrainImgVw;
        this.outbrainLayout = outbrainLayout;
        this.outbrainLogo = outbrainLogo;
        this.outbrainRedLineTxtVw = outbrainRedLineTxtVw;
        this.outbrainTitleTxtVw = outbrainTitleTxtVw;
        this.outbrainWriterTxtVw = outbrainWriterTxtVw;
    }

    @Override
    @NonNull
    public OBFrameLayout getRoot() {
        // Returns the OBFrameLayout type rather than View, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ViewHolderFeedAdOutbrainSingleSmallItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout attributes get no layout params until the view
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderFeedAdOutbrainSingleSmallItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root and use parent only for layout params;
        // attaching is done explicitly below.
        View root = inflater.inflate(R.layout.view_holder_feed_ad_outbrain_single_small_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends in bind, so a missing child surfaces as an exception at
        // inflation time.
        return bind(root);
    }

    @NonNull
    public static ViewHolderFeedAdOutbrainSingleSmallItemBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id for the error message.
        int id;
        missingId: {
            // The root is cast before the child lookups, so a root of the wrong class throws
            // ClassCastException ahead of any missing-view error.
            OBFrameLayout rootObVw = (OBFrameLayout) rootView;
            // The id is recorded before each lookup, so a break leaves id pointing at the view
            // that was not found.
            id = R.id.outbrainImgLeftIcon;
            ImageView outbrainImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (outbrainImgLeftIcon == null) {
                break missingId;
            }

            id = R.id.outbrainImgRightIcon;
            ImageView outbrainImgRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (outbrainImgRightIcon == null) {
                break missingId;
            }

            id = R.id.outbrainImgVw;
            ImageView outbrainImgVw = ViewBindings.findChildViewById(rootView, id);
            if (outbrainImgVw == null) {
                break missingId;
            }

            id = R.id.outbrainLayout;
            ConstraintLayout outbrainLayout = ViewBindings.findChildViewById(rootView, id);
            if (outbrainLayout == null) {
                break missingId;
            }

            id = R.id.outbrainLogo;
            // The lookup's result is cast to AppCompatImageView; a view of another class under
            // this id throws ClassCastException rather than reaching the missing-id path.
            AppCompatImageView outbrainLogo = ViewBindings.findChildViewById(rootView, id);
            if (outbrainLogo == null) {
                break missingId;
            }

            id = R.id.outbrainRedLineTxtVw;
            TextView outbrainRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (outbrainRedLineTxtVw == null) {
                break missingId;
            }

            id = R.id.outbrainTitleTxtVw;
            TextView outbrainTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (outbrainTitleTxtVw == null) {
                break missingId;
            }

            id = R.id.outbrainWriterTxtVw;
            TextView outbrainWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
            if (outbrainWriterTxtVw == null) {
                break missingId;
            }

            // All eight children were found, and the root is passed twice, as root and as
            // outbrainFrameWrapper.
            return new ViewHolderFeedAdOutbrainSingleSmallItemBinding((OBFrameLayout) rootView, rootObVw,
                    outbrainImgLeftIcon, outbrainImgRightIcon, outbrainImgVw, outbrainLayout, outbrainLogo,
                    outbrainRedLineTxtVw, outbrainTitleTxtVw, outbrainWriterTxtVw);
        }
        // Example: if the three image views and outbrainLayout exist but outbrainLogo does not,
        // the block breaks at the logo step, id equals R.id.outbrainLogo, and the message ends in
        // id/outbrainLogo; the three text views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null, which keeps its @NonNull contract on every
        // path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
