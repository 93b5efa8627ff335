// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/layout_walla_news_flash_body.xml.
// LayoutWallaNewsFlashesBinding binds it as an <include>, and WallaNewsFlashesLayout.kt uses its
// views; it is used from this package without an import, so the first commit's import list does
// not name it. Its fields are the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.layout_walla_news_flash_body. Every field is
 * non-null once an instance exists, because bind throws rather than build a partial binding.
 */
public final class LayoutWallaNewsFlashBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group wallaNewsFlashesBodySeeAllClickGroup;

  @NonNull
  public final ImageView wallaNewsFlashesBodyShareImgVw;

  @NonNull
  public final TextView wallaNewsFlashesHeaderContentTxtVw;

  @NonNull
  public final TextView wallaNewsFlashesHeaderWriterTxtVw;

  private LayoutWallaNewsFlashBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group wallaNewsFlashesBodySeeAllClickGroup,
      @NonNull ImageView wallaNewsFlashesBodyShareImgVw,
      @NonNull TextView wallaNewsFlashesHeaderContentTxtVw,
      @NonNull TextView wallaNewsFlashesHeaderWriterTxtVw) {
    this.rootView = rootView;
    this.wallaNewsFlashesBodySeeAllClickGroup = wallaNewsFlashesBodySeeAllClickGroup;
    this.wallaNewsFlashesBodyShareImgVw = wallaNewsFlashesBodyShareImgVw;
    this.wallaNewsFlashesHeaderContentTxtVw = wallaNewsFlashesHeaderContentTxtVw;
    this.wallaNewsFlashesHeaderWriterTxtVw = wallaNewsFlashesHeaderWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallaNewsFlashBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallaNewsFlashBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.layout_walla_news_flash_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallaNewsFlashBodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.wallaNewsFlashesBodySeeAllClickGroup;
      Group wallaNewsFlashesBodySeeAllClickGroup = ViewBindings.findChildViewById(rootView, id);
      if (wallaNewsFlashesBodySeeAllClickGroup == null) {
        break missingId;
      }

      id = R.id.wallaNewsFlashesBodyShareImgVw;
      ImageView wallaNewsFlashesBodyShareImgVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaNewsFlashesBodyShareImgVw == null) {
        break missingId;
      }

      id = R.id.wallaNewsFlashesHeaderContentTxtVw;
      TextView wallaNewsFlashesHeaderContentTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaNewsFlashesHeaderContentTxtVw == null) {
        break missingId;
      }

      id = R.id.wallaNewsFlashesHeaderWriterTxtVw;
      TextView wallaNewsFlashesHeaderWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaNewsFlashesHeaderWriterTxtVw == null) {
        break missingId;
      }

      return new LayoutWallaNewsFlashBodyBinding((ConstraintLayout) rootView,
          wallaNewsFlashesBodySeeAllClickGroup, wallaNewsFlashesBodyShareImgVw,
          wallaNewsFlashesHeaderContentTxtVw, wallaNewsFlashesHeaderWriterTxtVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
