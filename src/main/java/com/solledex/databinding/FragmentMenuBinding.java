package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Binding for fragment_menu: a CoordinatorLayout root holding the menu's bar (close and settings
 * buttons), its list, and its bottom sheet (a handle and a list, included layouts).
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutMenuBottomSheetHandleBinding menuBottomSheetHandle;

  @NonNull
  public final LinearLayout menuBottomSheetLayout;

  @NonNull
  public final LayoutMenuBottomSheetListBinding menuBottomSheetList;

  @NonNull
  public final Button menuCloseBtn;

  @NonNull
  public final CoordinatorLayout menuLayout;

  @NonNull
  public final RecyclerView menuRecyclerVw;

  @NonNull
  public final Button menuSettingsBtn;

  private FragmentMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutMenuBottomSheetHandleBinding menuBottomSheetHandle,
      @NonNull LinearLayout menuBottomSheetLayout,
      @NonNull LayoutMenuBottomSheetListBinding menuBottomSheetList, @NonNull Button menuCloseBtn,
      @NonNull CoordinatorLayout menuLayout, @NonNull RecyclerView menuRecyclerVw,
      @NonNull Button menuSettingsBtn) {
    this.rootView = rootView;
    this.menuBottomSheetHandle = menuBottomSheetHandle;
    this.menuBottomSheetLayout = menuBottomSheetLayout;
    this.menuBottomSheetList = menuBottomSheetList;
    this.menuCloseBtn = menuCloseBtn;
    this.menuLayout = menuLayout;
    this.menuRecyclerVw = menuRecyclerVw;
    this.menuSettingsBtn = menuSettingsBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    missingId: {
      id = R.id.menuBottomSheetHandle;
      View menuBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetHandle == null) {
        break missingId;
      }
      LayoutMenuBottomSheetHandleBinding binding_menuBottomSheetHandle = LayoutMenuBottomSheetHandleBinding.bind(menuBottomSheetHandle);

      id = R.id.menuBottomSheetLayout;
      LinearLayout menuBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.menuBottomSheetList;
      View menuBottomSheetList = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetList == null) {
        break missingId;
      }
      LayoutMenuBottomSheetListBinding binding_menuBottomSheetList = LayoutMenuBottomSheetListBinding.bind(menuBottomSheetList);

      id = R.id.menuCloseBtn;
      Button menuCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuCloseBtn == null) {
        break missingId;
      }

      CoordinatorLayout menuLayout = (CoordinatorLayout) rootView;

      id = R.id.menuRecyclerVw;
      RecyclerView menuRecyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerVw == null) {
        break missingId;
      }

      id = R.id.menuSettingsBtn;
      Button menuSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingsBtn == null) {
        break missingId;
      }

      return new FragmentMenuBinding((CoordinatorLayout) rootView, binding_menuBottomSheetHandle,
          menuBottomSheetLayout, binding_menuBottomSheetList, menuCloseBtn, menuLayout,
          menuRecyclerVw, menuSettingsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
