/*
 * Shows a draft-actions bar with delete and edit buttons inside a supplied WallaSnackbar and
 * passes taps on to a DraftSnackbarListener. The constructor builds a SnackbarManager.Callback
 * that does the checks. show() inflates the layout, wires both buttons to that callback and
 * replaces whatever the WallaSnackbar held. Delete is forwarded, with an analytics event, only
 * when the network is available; otherwise a connection dialog appears instead.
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

public class DraftSnackbar {

    private SnackbarManager.Callback mCallback;
    private WallaSnackbar mWallaSnackbar;

    public DraftSnackbar(WallaSnackbar wallaSnackbar, final DraftSnackbarListener listener) {
        mWallaSnackbar = wallaSnackbar;
        // Only onDelete and onEditDraft are overridden, so the other Callback methods keep their
        // empty defaults. The listener may be null; a delete tap then still logs analytics but
        // notifies nobody.
        mCallback = new SnackbarManager.Callback() {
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

            @Override
            public void onEditDraft() {
                if (listener != null) {
                    listener.onEditDraftClicked();
                }
            }
        };
    }

    public void show() {

        LayoutInflater layoutInflater = (LayoutInflater)
                mWallaSnackbar.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated against the WallaSnackbar only to get matching layout params. It
        // is not attached here; that happens below, after the old content is cleared.
        final FrameLayout dynamicSnackbar = (FrameLayout) layoutInflater.inflate(R.layout.snackbar_draft_opt, mWallaSnackbar, false);

        final LinearLayout deleteBtn = (LinearLayout) dynamicSnackbar.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDelete();
                }
            }
        });

        final LinearLayout editDraftBtn = (LinearLayout) dynamicSnackbar.findViewById(R.id.edit_btn);
        editDraftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onEditDraft();
                }
            }
        });

        // Clearing first leaves exactly one content view, so calling show() again swaps in a
        // freshly inflated bar instead of stacking a second one.
        mWallaSnackbar.removeAllViews();
        mWallaSnackbar.addView(dynamicSnackbar, 0);
        mWallaSnackbar.show(-1);
    }

    public interface DraftSnackbarListener {
        void onDeleteClicked();
        void onEditDraftClicked();
    }
}
