/*
 * Connects the separator holder's separatorView field to the R.id.separator_view child of its row
 * view, failing at once if that child is missing, and clears the field again on unbind.
 */
package com.solledex.ui.base.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class MenuItemListAdapter$MenuItemSeparator_ViewBinding implements Unbinder {
  private MenuItemListAdapter.MenuItemSeparator target;

  public MenuItemListAdapter$MenuItemSeparator_ViewBinding(MenuItemListAdapter.MenuItemSeparator target,
      View source) {
    this.target = target;

    target.separatorView = Utils.findRequiredView(source, R.id.separator_view, "field 'separatorView'");
  }

  @Override
  public void unbind() {
    MenuItemListAdapter.MenuItemSeparator target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.separatorView = null;
  }
}
