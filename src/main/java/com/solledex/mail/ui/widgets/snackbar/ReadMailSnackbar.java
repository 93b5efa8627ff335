/*
 * Shows a read-mail action bar with send, move-to-folder, delete and more buttons inside a
 * supplied WallaSnackbar and passes taps on to a MailOptionsSnackbarListener. The constructor
 * builds one SnackbarManager.Callback holding the per-action checks. show() inflates the layout,
 * points each button at the matching callback method and replaces the WallaSnackbar's content.
 * Every action except send needs network: it logs an analytics click when online and shows a
 * connection dialog instead when offline.
 */
package com.solledex.mail.ui.widgets.snackbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solledex.mail.R;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

public class ReadMailSnackbar {

    private SnackbarManager.Callback mCallback;
    private WallaSnackbar mWallaSnackbar;

    public ReadMailSnackbar(WallaSnackbar wallaSnackbar, final MailOptionsSnackbarListener listener) {
        mWallaSnackbar = wallaSnackbar;
        // More, move and delete follow one pattern. Each checks connectivity using the
        // WallaSnackbar's context, logs a read_mail analytics click, then notifies the listener if
        // there is one. When offline, the connection dialog is shown and the listener is skipped
        // entirely.
        mCallback = new SnackbarManager.Callback() {
            @Override
            public void onMoreSelected() {
                if (GeneralUtils.isNetworkAvail(mWallaSnackbar.getContext())) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "more"));
                    if (listener != null) {
                        listener.onMoreSelectedClicked();
                    }
                } else {
                    Helpers.showConnectionDialog(mWallaSnackbar.getContext());
                }
            }

            @Override
            public void onMoveToFolder() {
                if (GeneralUtils.isNetworkAvail(mWallaSnackbar.getContext())) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "move_mail", "move"));
                    if (listener != null) {
                        listener.onMoveToFolderClicked();
                    }
                } else {
                    Helpers.showConnectionDialog(mWallaSnackbar.getContext());
                }
            }

            @Override
            public void onSend() {
                if (listener != null) {
                    listener.onSendClicked();
                }
            }

            @Override
            public void onDelete() {
                if (GeneralUtils.isNetworkAvail(mWallaSnackbar.getContext())) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "delete", "delete"));
                    if (listener != null) {
                        listener.onDeleteClicked();
                    }
                } else {
                    Helpers.showConnectionDialog(mWallaSnackbar.getContext());
                }

            }
        };
    }

    public void show() {

        LayoutInflater layoutInflater = (LayoutInflater)
                mWallaSnackbar.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated against the WallaSnackbar for its layout params but not attached;
        // it is attached further down, once the old views are removed.
        final FrameLayout dynamicSnackbar = (FrameLayout) layoutInflater.inflate(R.layout.snackbar_read_mail_opt, mWallaSnackbar, false);

        // Each of the four buttons calls its matching callback method. None of these click
        // handlers dismisses the bar, so it stays on screen after a tap.
        final LinearLayout sendBtn = (LinearLayout) dynamicSnackbar.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSend();
                }
            }
        });

        final LinearLayout folderBtn = (LinearLayout) dynamicSnackbar.findViewById(R.id.folder_btn);
        folderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onMoveToFolder();
                }
            }
        });

        final LinearLayout deleteBtn = (LinearLayout) dynamicSnackbar.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDelete();
                }
            }
        });

        final LinearLayout moreBtn = (LinearLayout) dynamicSnackbar.findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onMoreSelected();
                }
            }
        });

        // Removing all views before adding keeps a single content view, so repeated show() calls
        // replace the bar instead of stacking copies.
        mWallaSnackbar.removeAllViews();
        mWallaSnackbar.addView(dynamicSnackbar, 0);
        mWallaSnackbar.show(-1);
    }

    /**
     * The owning screen implements this interface. Each method runs only after the constructor's
     * callback has passed its connectivity check, except onSendClicked, which has no check.
     */
    public interface MailOptionsSnackbarListener {
        void onMoreSelectedClicked();
        void onMoveToFolderClicked();
        void onSendClicked();
        void onDeleteClicked();
    }
}
