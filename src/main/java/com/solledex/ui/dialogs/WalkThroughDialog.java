/*
 * Builds a translucent walk-through dialog from the walk_through layout and fills its text, hand
 * image and news-flash row according to the WalkThrough type. create first wires the close button
 * through DialogBuilder, then builds the Dialog, and only after that looks up views in it, because
 * initDialogLogic needs the created dialog's view tree.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;
import com.solledex.ui.popups.WalkThrough;

class WalkThroughDialog {

	public static Dialog create(Context context, WalkThrough walkThrough, DialogBuilder.OnNegativeClicked listener) {
		DialogBuilder builder = DialogBuilder.with(context, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.walk_through);

		builder.addNegativeButton(R.id.wt_ok_close, R.string.wt_ok_close)
		       .addListener((DialogBuilder.OnNegativeClicked) dialog1 -> {
			       dialog1.dismiss();
			       if (listener != null) {listener.onClick(dialog1);}
		       });

		final Dialog dialog = builder.create();

		initDialogLogic(dialog, walkThrough);

		return dialog;
	}

	private static void initDialogLogic(Dialog dialog, WalkThrough walkthrough) {
		Context context = dialog.getContext();
		Fonts instance = Fonts.getInstance(context);

		// walkthrough text:
		TextView walkThroughText = (TextView) dialog.findViewById(R.id.wt_text);
		walkThroughText.setTypeface(instance.mAlmonBold);

		// arrow image:
		ImageView arrow = (ImageView) dialog.findViewById(R.id.wt_hand);

		// This row is made visible only for NewsMainWalkThrough; every other listed type hides it,
		// and the default case leaves it as the layout declares.
		LinearLayout newsFlash = (LinearLayout) dialog.findViewById(R.id.wt_news_flash);

		// initialize views as WalkThrough type:
		switch (walkthrough.mType) {
			case NewsMainWalkThrough:
				walkThroughText.setText(context.getString(R.string.wt_text_main));
				arrow.setImageResource(R.drawable.wt_yad1);

				// The news text view is looked up and styled only here, the one case that makes
				// the news-flash row visible.
				TextView reflashText = (TextView) dialog.findViewById(R.id.wt_text_news);
				reflashText.setTypeface(instance.mAlmonBold);
				reflashText.setText(context.getString(R.string.wt_text_news));

				newsFlash.setVisibility(View.VISIBLE);
				break;

			case NewsItemWalkThrough:
				walkThroughText.setText(context.getString(R.string.wt_text_item));
				arrow.setImageResource(R.drawable.wt_yad1);

				newsFlash.setVisibility(View.GONE);
				break;

			case NewsFavoritesWalkThrough:
				walkThroughText.setText(context.getString(R.string.wt_text_item_favorite_pressed));
				arrow.setImageResource(R.drawable.wt_star_white);

				newsFlash.setVisibility(View.GONE);
				break;

			case NewsFavoriteItemWalkThrough:
				walkThroughText.setText(context.getString(R.string.wt_text_item_favorite));
				arrow.setImageResource(R.drawable.wt_yad2);

				// The cast requires the hand image's parent to be a RelativeLayout; the 10 and 40
				// margins are given in dp and passed through dpToPx before use.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
				layoutParams.topMargin = GeneralUtils.dpToPx(10);
				layoutParams.rightMargin = GeneralUtils.dpToPx(40);

				arrow.setLayoutParams(layoutParams);

				newsFlash.setVisibility(View.GONE);
				break;

			case NewsSettingsWalkThrough:
				walkThroughText.setText(context.getString(R.string.wt_text_menu));
				arrow.setImageResource(R.drawable.wt_yad2);

				RelativeLayout.LayoutParams menuLayoutParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
				// addRule adds to the rules the hand already has from the layout rather than
				// replacing them, so this pins it to the parent's left edge on top of its existing
				// placement.
				menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				arrow.setLayoutParams(menuLayoutParams);

				newsFlash.setVisibility(View.GONE);
				break;
			// Any other type leaves the text, the hand image and the row visibility as inflated
			// from the layout.
			default:
				break;
		}
	}

}
