package com.solledex.mail.ui.widgets.compose;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solledex.mail.R;
import com.solledex.mail.objects.DynamicBtnObj;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

/**
 * One button of the composer's bottom bar: an icon over a title. It is 80dp wide, so the bar can
 * centre it on its place by moving it back 40dp.
 */
public class DynamicButtonView extends LinearLayout {

    private static final int WIDTH_DP = 80;

    private ImageView mImage;
    private TextView mText;

    public DynamicButtonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        inflate(context, R.layout.mail_dynamic_button_view, this);
        mImage = findViewById(R.id.dynamic_image);
        mText = findViewById(R.id.dynamic_text);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(GeneralUtils.dpToPx(WIDTH_DP),
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);
    }

    /**
     * Shows the button's title and icon: the local drawable of a fixed button, or the icon a
     * settings button names by URL.
     */
    public void setDynamicButton(DynamicBtnObj btn) {
        mText.setText(btn.getTitle());
        setContentDescription(btn.getTitle());
        if (btn.getIconRes() != 0) {
            mImage.setImageResource(btn.getIconRes());
        } else if (btn.getIcon() != null) {
            Glide.with(getContext()).load(btn.getIcon()).into(mImage);
        }
    }
}
