/*
 * A small popup dialog pinned near a given view. The caller first sets the position with
 * setRelativeToView and a click listener, then shows it. onCreateDialog inflates the bubble layout
 * and sets its fonts. onCreateView then moves the window to the stored coordinates at a fixed
 * width. Tapping anywhere on the content runs the listener and dismisses the dialog.
 */
package com.solledex.ui.popups.notificationbell;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;

public class NotificationBellDialog extends DialogFragment implements View.OnClickListener {

    public interface OnDialogClicked {
        void onDialogClicked();
    }

    /**
     * Width in dp, turned into pixels with dpToPx when the window is laid out.
     */
    private final int VIEW_WIDTH = 214;

    /**
     * These defaults stay in use when setRelativeToView is never called or is passed null.
     */
    private int mDialogXPos = 200;
    private int mDialogYPos = 200;

    private OnDialogClicked mOnDialogClicked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View contentView = layoutInflater.inflate(R.layout.dialog_bell_notification, null, false);

        //dialog ui setup
        contentView.setOnClickListener(this);
        AppCompatTextView title = contentView.findViewById(R.id.dialog_bell_title);
        title.setTypeface(Fonts.getInstance(getActivity()).getmAlmoniBlack());
        AppCompatTextView text = contentView.findViewById(R.id.dialog_bell_text);
        text.setTypeface(Fonts.getInstance(getActivity()).getmAlmoniRegular());

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(contentView).create();
        dialog.show();

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent); //set the android rounded corners to be transparent
        getDialog().getWindow().setGravity(Gravity.START | Gravity.TOP); //set the dialog to be in the top start corner - so it will match the relative coordinates
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes(); //get the window parameters
        params.width = GeneralUtils.dpToPx(VIEW_WIDTH); //fixed width (in dp)
        params.softInputMode = 5;
        params.x = mDialogXPos; //coordinates relative to the related view
        params.y = mDialogYPos; //coordinates relative to the related view
        getDialog().getWindow().setAttributes(params); //set the parameters back to the dialog
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Call this before the dialog is shown, because onCreateView reads the values only once.
     * Example: a view at x=300 with width 100 gives 300 - 50 = 250, and y=40 with height 60 gives
     * 40 + 60/1.2 = 90, so the bubble sits left of and below the view's top.
     */
    public void setRelativeToView(View relatedView) {
        if(relatedView != null) {
            mDialogXPos = (int) (relatedView.getX() - relatedView.getWidth() / 2 );
            mDialogYPos = (int) (relatedView.getY()  + relatedView.getHeight() / 1.2 );
        }
    }

    public void setOnDialogClickedListener(OnDialogClicked onDialogClicked) {
        mOnDialogClicked = onDialogClicked;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, and the dialog is dismissed either way.
        if(mOnDialogClicked != null) {
            mOnDialogClicked.onDialogClicked();
        }

        dismiss();
    }
}
