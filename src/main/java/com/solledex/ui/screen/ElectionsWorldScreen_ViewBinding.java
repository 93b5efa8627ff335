/*
 * Wires the views of ElectionsWorldScreen's layout into the activity's fields by ID and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view, and
 * the second one does the lookups; each lookup fails with the quoted field name in its message
 * when the ID is not found. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
 */
package com.solledex.ui.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;
import com.solledex.ui.custom.HamalPromoCustomView;

public class ElectionsWorldScreen_ViewBinding implements Unbinder {
  private ElectionsWorldScreen target;

  public ElectionsWorldScreen_ViewBinding(ElectionsWorldScreen target) {
    // Uses the whole window as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ElectionsWorldScreen_ViewBinding(ElectionsWorldScreen target, View source) {
    this.target = target;

    target.electionsWorldViewPager = Utils.findRequiredViewAsType(source, R.id.elections_world_view_pager, "field 'electionsWorldViewPager'", ViewPager.class);
    target.electionsWorldTopView = Utils.findRequiredView(source, R.id.elections_world_top_view, "field 'electionsWorldTopView'");
    target.electionsWorldTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.elections_world_tab_recycler_view, "field 'electionsWorldTabRecyclerView'", RecyclerView.class);
    target.electionsWorldMenuView = Utils.findRequiredView(source, R.id.elections_world_menu_view, "field 'electionsWorldMenuView'");
    target.electionsWorldTitle = Utils.findRequiredViewAsType(source, R.id.elections_world_title, "field 'electionsWorldTitle'", TextView.class);
    target.electionsWorldBackImage = Utils.findRequiredViewAsType(source, R.id.elections_world_back_image, "field 'electionsWorldBackImage'", ImageView.class);
    target.hamalPromoCustomView = Utils.findRequiredViewAsType(source, R.id.hamal_promo_custom_view, "field 'hamalPromoCustomView'", HamalPromoCustomView.class);
  }

  @Override
  public void unbind() {
    ElectionsWorldScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.electionsWorldViewPager = null;
    target.electionsWorldTopView = null;
    target.electionsWorldTabRecyclerView = null;
    target.electionsWorldMenuView = null;
    target.electionsWorldTitle = null;
    target.electionsWorldBackImage = null;
    target.hamalPromoCustomView = null;
  }
}
