/*
 * Binds a feed ad item whose LinearLayout root is itself the king ad container, so bind does no
 * child lookup. inflate produces the root, attaches it if asked, and bind checks it for null and
 * casts it into both fields.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solledex.R;

public final class ViewHolderFeedAdKingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout kingAdLayout;

  private ViewHolderFeedAdKingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kingAdLayout) {
    this.rootView = rootView;
    this.kingAdLayout = kingAdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedAdKingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedAdKingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so bind gets the item's own root; the flag is applied below.
    View root = inflater.inflate(R.layout.view_holder_feed_ad_king, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedAdKingBinding bind(@NonNull View rootView) {
    // Only null is rejected; there are no child IDs to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same view; a root of any type other than LinearLayout throws
    // ClassCastException on this cast.
    LinearLayout kingAdLayout = (LinearLayout) rootView;
    return new ViewHolderFeedAdKingBinding((LinearLayout) rootView, kingAdLayout);
  }
}
