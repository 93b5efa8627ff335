package com.solledex.mail.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taboola.android.TBLClassicUnit;

import com.solledex.mail.R;

/**
 * The sponsored-content row of the mail list: it hosts the adapter's one Taboola unit, moving it
 * from the row that held it before. The row is as tall as what the unit shows.
 */
public class TBLUnitHolder extends RecyclerView.ViewHolder {

    private final FrameLayout mContainer;

    public TBLUnitHolder(View view) {
        super(view);
        mContainer = view.findViewById(R.id.tbl_unit_container);
    }

    public void addTBLUnitToView(TBLClassicUnit unit) {
        // A view has one parent, so the unit leaves the row it was shown in before.
        if (unit.getParent() instanceof ViewGroup) {
            ((ViewGroup) unit.getParent()).removeView(unit);
        }
        mContainer.removeAllViews();
        mContainer.addView(unit);
    }
}
