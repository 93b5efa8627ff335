/*
 * Inflates the iframe feed-row layout and keeps typed references to its click view, red-line text,
 * web view and root ConstraintLayout. inflate passes the new view tree to bind, which looks up
 * each child by id and either builds the binding or throws naming the first id it could not find.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * The constructor is private, so bind creates every instance, and all four public fields are
 * non-null once an instance exists.
 */
public final class ViewHolderFeedIFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View iFrameClickView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout iFrameItemLayout;

  @NonNull
  public final TextView iFrameRedLineTxtVw;

  @NonNull
  public final WebView iFrameWebView;

  private ViewHolderFeedIFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View iFrameClickView, @NonNull ConstraintLayout iFrameItemLayout,
      @NonNull TextView iFrameRedLineTxtVw, @NonNull WebView iFrameWebView) {
    this.rootView = rootView;
    this.iFrameClickView = iFrameClickView;
    this.iFrameItemLayout = iFrameItemLayout;
    this.iFrameRedLineTxtVw = iFrameRedLineTxtVw;
    this.iFrameWebView = iFrameWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedIFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedIFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take layout params from the parent without being
    // attached. Attaching happens below, and only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_holder_feed_i_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedIFrameBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, so a break leaves it on the missing view.
    // Lookups run in field order, so with both the text and the web view absent the message names
    // iFrameRedLineTxtVw.
    missingId: {
      id = R.id.iFrameClickView;
      View iFrameClickView = ViewBindings.findChildViewById(rootView, id);
      if (iFrameClickView == null) {
        break missingId;
      }

      ConstraintLayout iFrameItemLayout = (ConstraintLayout) rootView;

      id = R.id.iFrameRedLineTxtVw;
      TextView iFrameRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (iFrameRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.iFrameWebView;
      WebView iFrameWebView = ViewBindings.findChildViewById(rootView, id);
      if (iFrameWebView == null) {
        break missingId;
      }

      return new ViewHolderFeedIFrameBinding((ConstraintLayout) rootView, iFrameClickView,
          iFrameItemLayout, iFrameRedLineTxtVw, iFrameWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
