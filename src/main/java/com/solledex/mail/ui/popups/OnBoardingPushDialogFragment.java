package com.solledex.mail.ui.popups;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solledex.mail.R;
import com.solledex.mail.ui.screens.NotificationsActivity;
import com.solledex.mail.utils.MailSharedPreferences;

/**
 * Offers, once, to turn on mail push notifications: "turn on" opens the notifications settings
 * screen, "not now" just closes. Showing it records the "on_boarding_push_pref" flag, so the mail
 * list does not offer it again.
 */
public class OnBoardingPushDialogFragment extends DialogFragment {

    public static final String PREF_ON_BOARDING_PUSH = "on_boarding_push_pref";

    public static OnBoardingPushDialogFragment newInstance() {
        return new OnBoardingPushDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MailSharedPreferences.getInstance(requireContext()).setPrefBoolean(PREF_ON_BOARDING_PUSH, true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.on_boarding_push_title)
                .setMessage(R.string.on_boarding_push_message)
                .setPositiveButton(R.string.on_boarding_push_yes, (dialog, which) ->
                        startActivity(new Intent(requireContext(), NotificationsActivity.class)))
                .setNegativeButton(R.string.on_boarding_push_no, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
