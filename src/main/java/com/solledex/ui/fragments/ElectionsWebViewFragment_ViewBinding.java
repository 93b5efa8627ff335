/*
 * ButterKnife view binding for ElectionsWebViewFragment: the constructor fills electionsWebView
 * from the inflated layout, and unbind clears it.
 */
package com.solledex.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class ElectionsWebViewFragment_ViewBinding implements Unbinder {
  private ElectionsWebViewFragment target;

  @UiThread
  public ElectionsWebViewFragment_ViewBinding(ElectionsWebViewFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks elections_webview or that view isn't a WebView.
    target.electionsWebView = Utils.findRequiredViewAsType(source, R.id.elections_webview, "field 'electionsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectionsWebViewFragment target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.electionsWebView = null;
  }
}
