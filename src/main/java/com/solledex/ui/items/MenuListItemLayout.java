/*
 * Menu row layout that reacts to its distance from the center of a WearableListView. The row at
 * the center animates its title to full size and opacity. Other rows shrink the title to 90% and
 * fade it to an alpha read from a resource, each over 150 ms.
 */
package com.solledex.ui.items;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solledex.R;

public class MenuListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener  {

    private TextView mTitle;
    private final float mFadedTextAlpha;

    public MenuListItemLayout(Context context) {
        this(context, null);
    }

    public MenuListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The integer resource is read as a percentage; for example, 40 becomes an alpha of 0.4.
        mFadedTextAlpha = getResources().getInteger(R.integer.action_text_faded_alpha) / 100f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title can only be found once the children are inflated, so the center callbacks rely
        // on this having run first.
        mTitle = (TextView) findViewById(R.id.name);
    }

    @Override
    public void onCenterPosition(boolean animate) {

        mTitle.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        mTitle.animate().scaleX(0.9f).scaleY(0.9f).alpha(mFadedTextAlpha).setDuration(150);
    }
}
