/*
 * Shows a push promo with a title and content text that closes itself ten seconds after each show.
 */
package com.solledex.ui.dialogs.promo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solledex.R;

public class PushPromoDialog extends BasePromoDialog {

	/**
	 * Milliseconds passed to the base class countdown.
	 */
	private static final int SHOW_DURATION = 10000;

	@BindView(R.id.pushPromoLayout)
	public ConstraintLayout pushPromoLayout;

	@BindView(R.id.dismissBtn)
	public ImageButton dismissBtn;

	@BindView(R.id.titleTxtVw)
	public TextView titleTxtVw;

	@BindView(R.id.contentTxtVw)
	public TextView contentTxtVw;

	private String title, content;

	public PushPromoDialog(Context context, String title, String content) {
		super(context, SHOW_DURATION);
		this.title = title;
		this.content = content;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.dialog_push_promo;
	}

	@Override
	protected void init() {
		super.init();
		handleButtons();
		// setData runs after super.init and after binding, so the text views already exist.
		setData();
	}

	private void handleButtons() {
		dismissBtn.setOnClickListener(view -> {
			dismiss();
		});
	}

	private void setData() {
		// A null or empty title falls back to the push_promo_title string.
		if (TextUtils.isEmpty(title)) {
			title = getContext().getResources().getString(R.string.push_promo_title);
		}
		// With empty content neither text view is set, so both keep the layout's text even when a
		// title was given.
		if (TextUtils.isEmpty(content))
			return;
		titleTxtVw.setText(title);
		contentTxtVw.setText(content);
	}
}
