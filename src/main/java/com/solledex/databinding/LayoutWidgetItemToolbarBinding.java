/*
 * Binds the item toolbar layout, whose views are inflated into a parent supplied by the caller;
 * that parent also becomes the binding's root. bind resolves ten required views in a fixed order:
 * a font-size group and seek bar, a back button, several image views and the toolbar
 * ConstraintLayout. It reports the first of them that is absent. Every field is final and set once
 * through the private constructor.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;
import com.solledex.presentation.custom.widgets.font_size_progress_bar.FontSizeSeekBarBar;

/**
 * Here the toolbar ConstraintLayout is a child found by id, and the root is the parent container
 * rather than the layout's own top view.
 */
public final class LayoutWidgetItemToolbarBinding implements ViewBinding {
    /**
     * The parent passed to inflate, or any view given to bind; its class is not checked.
     */
    @NonNull
    private final View rootView;

    /**
     * A ConstraintLayout Group is a helper that points at other views by id, so changing its
     * visibility affects the views it references in the layout.
     */
    @NonNull
    public final Group fontSizeGroup;

    /**
     * This is the app's own seek bar class; the lookup result is cast to it, so a view of another
     * class with this id fails with ClassCastException.
     */
    @NonNull
    public final FontSizeSeekBarBar fontSizePSeekBar;

    /**
     * Typed as ImageButton, unlike the other toolbar actions, which are ImageViews; changing this
     * view's class in the layout means changing this field's type too.
     */
    @NonNull
    public final ImageButton itemToolbarBackBtn;

    @NonNull
    public final ImageView itemToolbarFacebookBtn;

    @NonNull
    public final ImageView itemToolbarFontSizeLarge;

    @NonNull
    public final ImageView itemToolbarFontSizeSmall;

    @NonNull
    public final ConstraintLayout itemToolbarLayout;

    @NonNull
    public final ImageView itemToolbarSaveBtn;

    @NonNull
    public final ImageView itemToolbarShareBtn;

    @NonNull
    public final ImageView itemToolbarWhatsappBtn;

    private LayoutWidgetItemToolbarBinding(@NonNull View rootView,
            @NonNull Group fontSizeGroup, @NonNull FontSizeSeekBarBar fontSizePSeekBar,
            @NonNull ImageButton itemToolbarBackBtn, @NonNull ImageView itemToolbarFacebookBtn,
            @NonNull ImageView itemToolbarFontSizeLarge,
            @NonNull ImageView itemToolbarFontSizeSmall,
            @NonNull ConstraintLayout itemToolbarLayout, @NonNull ImageView itemToolbarSaveBtn,
            @NonNull ImageView itemToolbarShareBtn, @NonNull ImageView itemToolbarWhatsappBtn) {
        this.rootView = rootView;
        this.fontSizeGroup = fontSizeGroup;
        this.fontSizePSeekBar = fontSizePSeekBar;
        this.itemToolbarBackBtn = itemToolbarBackBtn;
        this.itemToolbarFacebookBtn = itemToolbarFacebookBtn;
        this.itemToolbarFontSizeLarge = itemToolbarFontSizeLarge;
        this.itemToolbarFontSizeSmall = itemToolbarFontSizeSmall;
        this.itemToolbarLayout = itemToolbarLayout;
        this.itemToolbarSaveBtn = itemToolbarSaveBtn;
        this.itemToolbarShareBtn = itemToolbarShareBtn;
        this.itemToolbarWhatsappBtn = itemToolbarWhatsappBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A parent is required because the layout's views are added into it; the returned binding's
     * root is that same parent.
     */
    @NonNull
    public static LayoutWidgetItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this check fails fast and names the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this attaches and returns parent itself, so the result is not
        // kept.
        inflater.inflate(R.layout.layout_widget_item_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutWidgetItemToolbarBinding bind(@NonNull View rootView) {
        // Follows each lookup, so a failed one can be named after the block ends.
        int id;
        missingId: {
            id = R.id.fontSizeGroup;
            Group fontSizeGroup = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeGroup == null) {
                break missingId;
            }

            // Besides a null result, a view of another class registered under this id fails here
            // with ClassCastException, before reaching the NullPointerException below.
            id = R.id.fontSizePSeekBar;
            FontSizeSeekBarBar fontSizePSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (fontSizePSeekBar == null) {
                break missingId;
            }

            id = R.id.itemToolbarBackBtn;
            ImageButton itemToolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarBackBtn == null) {
                break missingId;
            }

            id = R.id.itemToolbarFacebookBtn;
            ImageView itemToolbarFacebookBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarFacebookBtn == null) {
                break missingId;
            }

            id = R.id.itemToolbarFontSizeLarge;
            ImageView itemToolbarFontSizeLarge = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarFontSizeLarge == null) {
                break missingId;
            }

            id = R.id.itemToolbarFontSizeSmall;
            ImageView itemToolbarFontSizeSmall = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarFontSizeSmall == null) {
                break missingId;
            }

            // The toolbar's ConstraintLayout is found by id like every other child, not taken from
            // the root.
            id = R.id.itemToolbarLayout;
            ConstraintLayout itemToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarLayout == null) {
                break missingId;
            }

            id = R.id.itemToolbarSaveBtn;
            ImageView itemToolbarSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarSaveBtn == null) {
                break missingId;
            }

            id = R.id.itemToolbarShareBtn;
            ImageView itemToolbarShareBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarShareBtn == null) {
                break missingId;
            }

            id = R.id.itemToolbarWhatsappBtn;
            ImageView itemToolbarWhatsappBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemToolbarWhatsappBtn == null) {
                break missingId;
            }

            // Reached only when all ten lookups have returned views.
            return new LayoutWidgetItemToolbarBinding(rootView, fontSizeGroup, fontSizePSeekBar,
                    itemToolbarBackBtn, itemToolbarFacebookBtn, itemToolbarFontSizeLarge,
                    itemToolbarFontSizeSmall, itemToolbarLayout, itemToolbarSaveBtn,
                    itemToolbarShareBtn, itemToolbarWhatsappBtn);
        }
        // Only the first missing id in the order above is reported. For example, if both the save
        // and the share views are missing, the message names itemToolbarSaveBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
