/*
 * Binds the player widget layout: a ConstraintLayout root containing a PlayerView, two thumbnail
 * image views and a progress bar. Inflation creates a standalone root. bind resolves the four
 * children by id and casts the root instead of searching for it, so getRoot and playerLayout
 * return the same view.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solledex.R;

public final class LayoutWidgetPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * PlayerView from the ExoPlayer UI library; the binding only holds the reference and attaches
     * no player to it.
     */
    @NonNull
    public final PlayerView exoPlayerView;

    @NonNull
    public final ImageView playerErrorThumbnailImgVw;

    /**
     * Refers to the same object as rootView, because bind fills it by casting the root.
     */
    @NonNull
    public final ConstraintLayout playerLayout;

    @NonNull
    public final ImageView playerThumbnailImgVw;

    @NonNull
    public final ProgressBar progressBar;

    private LayoutWidgetPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull PlayerView exoPlayerView, @NonNull ImageView playerErrorThumbnailImgVw,
            @NonNull ConstraintLayout playerLayout, @NonNull ImageView playerThumbnailImgVw,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.exoPlayerView = exoPlayerView;
        this.playerErrorThumbnailImgVw = playerErrorThumbnailImgVw;
        this.playerLayout = playerLayout;
        this.playerThumbnailImgVw = playerThumbnailImgVw;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached; the caller must add getRoot() to a
     * container.
     */
    @NonNull
    public static LayoutWidgetPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; addView attaches the root at most once, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_widget_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetPlayerBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.exoPlayerView;
            PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (exoPlayerView == null) {
                break missingId;
            }

            id = R.id.playerErrorThumbnailImgVw;
            ImageView playerErrorThumbnailImgVw = ViewBindings.findChildViewById(rootView, id);
            if (playerErrorThumbnailImgVw == null) {
                break missingId;
            }

            // Casting the root is not a lookup, so id still holds R.id.playerErrorThumbnailImgVw;
            // a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout playerLayout = (ConstraintLayout) rootView;

            id = R.id.playerThumbnailImgVw;
            ImageView playerThumbnailImgVw = ViewBindings.findChildViewById(rootView, id);
            if (playerThumbnailImgVw == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new LayoutWidgetPlayerBinding((ConstraintLayout) rootView, exoPlayerView,
                    playerErrorThumbnailImgVw, playerLayout, playerThumbnailImgVw, progressBar);
        }
        // Example: if the progress bar is the only missing view, the three lookups before it
        // succeed and the message ends with the progressBar resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
