/*
 * Binds the image slider layout: a ConstraintLayout root holding a TabLayout and a ViewPager2.
 * Inflation creates a standalone root, and bind checks that both children exist. The root is cast
 * rather than looked up, and is exposed through both getRoot and wallaImageSlider.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solledex.R;

public final class LayoutWidgetImageSliderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout imageSliderTabLayout;

    @NonNull
    public final ViewPager2 imageSliderViewPager;

    /**
     * Refers to the same object as rootView, because it is filled by casting the root.
     */
    @NonNull
    public final ConstraintLayout wallaImageSlider;

    private LayoutWidgetImageSliderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout imageSliderTabLayout, @NonNull ViewPager2 imageSliderViewPager,
            @NonNull ConstraintLayout wallaImageSlider) {
        this.rootView = rootView;
        this.imageSliderTabLayout = imageSliderTabLayout;
        this.imageSliderViewPager = imageSliderViewPager;
        this.wallaImageSlider = wallaImageSlider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params and stays detached until the
     * caller adds it.
     */
    @NonNull
    public static LayoutWidgetImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetImageSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attaching happens once, through addView, and
        // only when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_widget_image_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetImageSliderBinding bind(@NonNull View rootView) {
        int id;
        // The two lookups run in a fixed order: if both children are missing, the message names
        // the tab layout.
        missingId: {
            id = R.id.imageSliderTabLayout;
            TabLayout imageSliderTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageSliderTabLayout == null) {
                break missingId;
            }

            id = R.id.imageSliderViewPager;
            ViewPager2 imageSliderViewPager = ViewBindings.findChildViewById(rootView, id);
            if (imageSliderViewPager == null) {
                break missingId;
            }

            // Casting instead of searching leaves id unchanged; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout wallaImageSlider = (ConstraintLayout) rootView;

            return new LayoutWidgetImageSliderBinding((ConstraintLayout) rootView,
                    imageSliderTabLayout, imageSliderViewPager, wallaImageSlider);
        }
        // Runs only after a break, with id naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
