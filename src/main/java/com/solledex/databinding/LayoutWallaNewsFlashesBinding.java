/*
 * Binds the news-flashes layout, whose views are inflated straight into a parent supplied by the
 * caller; that parent then serves as the root. Besides two plain views, the binding holds two
 * nested bindings, one for the body and one for the header. Each nested binding is built by that
 * layout's own bind on the matching child view. An exception from a nested bind propagates out of
 * this bind, so no outer binding is returned in that case.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutWallaNewsFlashesBinding implements ViewBinding {
    /**
     * Typed as View rather than ConstraintLayout because it is the parent handed to inflate, or
     * whatever view is passed to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View wallaNewsFlashesBackgroundOverlay;

    @NonNull
    public final LayoutWallaNewsFlashBodyBinding wallaNewsFlashesBody;

    @NonNull
    public final LayoutWallaNewsFlashHeaderBinding wallaNewsFlashesHeader;

    @NonNull
    public final ConstraintLayout wallaNewsFlashesLayout;

    private LayoutWallaNewsFlashesBinding(@NonNull View rootView,
            @NonNull View wallaNewsFlashesBackgroundOverlay,
            @NonNull LayoutWallaNewsFlashBodyBinding wallaNewsFlashesBody,
            @NonNull LayoutWallaNewsFlashHeaderBinding wallaNewsFlashesHeader,
            @NonNull ConstraintLayout wallaNewsFlashesLayout) {
        this.rootView = rootView;
        this.wallaNewsFlashesBackgroundOverlay = wallaNewsFlashesBackgroundOverlay;
        this.wallaNewsFlashesBody = wallaNewsFlashesBody;
        this.wallaNewsFlashesHeader = wallaNewsFlashesHeader;
        this.wallaNewsFlashesLayout = wallaNewsFlashesLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Both arguments are required because the layout's views are added into parent rather than
     * returned under a new root; this is why there is no overload without a parent.
     */
    @NonNull
    public static LayoutWallaNewsFlashesBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so this check fails early with the
        // argument's name instead of failing later inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns it, so its result is ignored.
        inflater.inflate(R.layout.layout_walla_news_flashes, parent);
        // Binds parent, the container that now holds the inflated views.
        return bind(parent);
    }

    @NonNull
    public static LayoutWallaNewsFlashesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.wallaNewsFlashesBackgroundOverlay;
            View wallaNewsFlashesBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesBackgroundOverlay == null) {
                break missingId;
            }

            id = R.id.wallaNewsFlashesBody;
            View wallaNewsFlashesBody = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesBody == null) {
                break missingId;
            }
            // The body is wrapped in its own binding before the header is looked up, so the checks
            // run in the order overlay, body, header, layout.
            LayoutWallaNewsFlashBodyBinding viewBindingwallaNewsFlashesBody = LayoutWallaNewsFlashBodyBinding.bind(wallaNewsFlashesBody);

            id = R.id.wallaNewsFlashesHeader;
            View wallaNewsFlashesHeader = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesHeader == null) {
                break missingId;
            }
            // The header's bind casts this child to ConstraintLayout and requires its own eight
            // ids. A missing header view therefore throws from inside that call, naming its id,
            // before wallaNewsFlashesLayout is checked.
            LayoutWallaNewsFlashHeaderBinding viewBindingwallaNewsFlashesHeader = LayoutWallaNewsFlashHeaderBinding.bind(wallaNewsFlashesHeader);

            id = R.id.wallaNewsFlashesLayout;
            ConstraintLayout wallaNewsFlashesLayout = ViewBindings.findChildViewById(rootView, id);
            if (wallaNewsFlashesLayout == null) {
                break missingId;
            }

            return new LayoutWallaNewsFlashesBinding(rootView, wallaNewsFlashesBackgroundOverlay,
                    viewBindingwallaNewsFlashesBody, viewBindingwallaNewsFlashesHeader,
                    wallaNewsFlashesLayout);
        }
        // id here is only the lookup that failed in this method; failures inside nested binds have
        // already thrown with their own ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
