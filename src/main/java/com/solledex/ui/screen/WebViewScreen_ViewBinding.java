/*
 * Connects a WebViewScreen to its layout. The constructor finds each required view by id, stores
 * it in the screen's fields, and installs click listeners on the back and reload buttons that call
 * onBaclBtnClicked and onReloadClicked. unbind reverses all of this and may run only once.
 */
package com.solledex.ui.screen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.solledex.R;

public class WebViewScreen_ViewBinding implements Unbinder {
  private WebViewScreen target;

  private View view7f0a0087;

  private View view7f0a0043;

  @UiThread
  public WebViewScreen_ViewBinding(WebViewScreen target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewScreen_ViewBinding(final WebViewScreen target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.actionbar_title_image, "field 'mTitleImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'mTitle'", AppCompatTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBaclBtnClicked'");
    // The button views are kept so unbind can remove their listeners.
    view7f0a0087 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot close or reload
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBaclBtnClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_reload, "method 'onReloadClicked'");
    view7f0a0043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReloadClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.mAppbar = null;
    target.mToolBar = null;
    target.mTitleImage = null;
    target.mTitle = null;
    target.mWebView = null;
    target.mProgressContainer = null;

    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
  }
}
