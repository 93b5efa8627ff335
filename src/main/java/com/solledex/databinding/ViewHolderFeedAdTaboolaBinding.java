/*
 * Wraps a layout whose root FrameLayout is itself the container, so bind needs no child lookups:
 * it only checks the root for null and casts it. inflate builds the tree and delegates to bind,
 * and the one public field points at the same view that getRoot returns.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solledex.R;

public final class ViewHolderFeedAdTaboolaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout taboolaContainer;

    private ViewHolderFeedAdTaboolaBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout taboolaContainer) {
        this.rootView = rootView;
        this.taboolaContainer = taboolaContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderFeedAdTaboolaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderFeedAdTaboolaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_feed_ad_taboola, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderFeedAdTaboolaBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would yield a binding
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout taboolaContainer = (FrameLayout) rootView;

        return new ViewHolderFeedAdTaboolaBinding((FrameLayout) rootView, taboolaContainer);
    }
}
