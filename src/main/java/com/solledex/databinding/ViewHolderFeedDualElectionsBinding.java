/*
 * Binds the dual elections row, which nests two included sub-layouts and a Guideline inside a root
 * ConstraintLayout. For each nested item, bind finds that item's root view by id and hands it to
 * the sub-layout's own bind, so those fields hold binding objects rather than views. The first id
 * not found stops binding with a NullPointerException naming it, and any exception thrown inside a
 * nested bind propagates unchanged.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedDualElectionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding, so its views are reached through this object rather than through direct
     * fields here.
     */
    @NonNull
    public final LayoutItemSingleDualGalleryBinding dualLandscapeItem1;

    @NonNull
    public final LayoutItemSingleDualLandscapeBinding dualLandscapeItem2;

    @NonNull
    public final Guideline dualLandscapeItemGuideline;

    /**
     * The same object as rootView; bind casts the root and passes it for both.
     */
    @NonNull
    public final ConstraintLayout dualLandscapeItemLayout;

    /**
     * Private, so instances come only from bind after both nested bindings and the guideline were
     * resolved.
     */
    private ViewHolderFeedDualElectionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutItemSingleDualGalleryBinding dualLandscapeItem1,
            @NonNull LayoutItemSingleDualLandscapeBinding dualLandscapeItem2,
            @NonNull Guideline dualLandscapeItemGuideline,
            @NonNull ConstraintLayout dualLandscapeItemLayout) {
        this.rootView = rootView;
        this.dualLandscapeItem1 = dualLandscapeItem1;
        this.dualLandscapeItem2 = dualLandscapeItem2;
        this.dualLandscapeItemGuideline = dualLandscapeItemGuideline;
        this.dualLandscapeItemLayout = dualLandscapeItemLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderFeedDualElectionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout attributes have no layout params until the
        // view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderFeedDualElectionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root and use parent only to make layout
        // params; attaching is done below if requested.
        View root = inflater.inflate(R.layout.view_holder_feed_dual_elections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderFeedDualElectionsBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.dualLandscapeItem1;
            // Held as a plain View because only the nested bind needs its concrete type.
            View dualLandscapeItem1 = ViewBindings.findChildViewById(rootView, id);
            if (dualLandscapeItem1 == null) {
                break missingId;
            }
            // The nested bind runs before dualLandscapeItem2 is looked up, so an error inside the
            // first item's tree surfaces before the second item is checked.
            LayoutItemSingleDualGalleryBinding binding_dualLandscapeItem1 = LayoutItemSingleDualGalleryBinding.bind(dualLandscapeItem1);

            id = R.id.dualLandscapeItem2;
            View dualLandscapeItem2 = ViewBindings.findChildViewById(rootView, id);
            if (dualLandscapeItem2 == null) {
                break missingId;
            }
            // As with the first item, the nested bind runs on the found view, so its own checks
            // happen before the guideline lookup.
            LayoutItemSingleDualLandscapeBinding binding_dualLandscapeItem2 = LayoutItemSingleDualLandscapeBinding.bind(dualLandscapeItem2);

            id = R.id.dualLandscapeItemGuideline;
            // The result is cast to Guideline, so another view class under this id throws
            // ClassCastException instead of a missing-view error.
            Guideline dualLandscapeItemGuideline = ViewBindings.findChildViewById(rootView, id);
            if (dualLandscapeItemGuideline == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a missing child is reported before a
            // root of the wrong class would fail.
            ConstraintLayout dualLandscapeItemLayout = (ConstraintLayout) rootView;

            return new ViewHolderFeedDualElectionsBinding((ConstraintLayout) rootView,
                    binding_dualLandscapeItem1, binding_dualLandscapeItem2, dualLandscapeItemGuideline,
                    dualLandscapeItemLayout);
        }
        // Example: if dualLandscapeItem2 is absent, the first item has already been bound and is
        // then discarded, id equals R.id.dualLandscapeItem2, and the guideline is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
