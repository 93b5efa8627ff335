/*
 * Binds the bottom toolbar layout, which is inflated into a given parent. The binding records that
 * parent as its root, along with the one required LinearLayout found under it.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutWidgetBottomToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout wallaToolbarLayout;

    private LayoutWidgetBottomToolbarBinding(@NonNull View rootView,
            @NonNull LinearLayout wallaToolbarLayout) {
        this.rootView = rootView;
        this.wallaToolbarLayout = wallaToolbarLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds the layout's views to parent and binds parent itself, so getRoot returns the caller's
     * container rather than a new view.
     */
    @NonNull
    public static LayoutWidgetBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at runtime, so this fails fast with the argument's name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_widget_bottom_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutWidgetBottomToolbarBinding bind(@NonNull View rootView) {
        // With a single lookup, the throw below can only report R.id.wallaToolbarLayout.
        int id;
        missingId: {
            id = R.id.wallaToolbarLayout;
            LinearLayout wallaToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (wallaToolbarLayout == null) {
                break missingId;
            }

            return new LayoutWidgetBottomToolbarBinding(rootView, wallaToolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
