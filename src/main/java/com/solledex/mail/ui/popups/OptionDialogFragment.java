package com.solledex.mail.ui.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solledex.mail.R;

/**
 * Bottom sheet with the "more" actions on one mail: star or unstar, mark read or unread, and spam
 * or not spam, each row offering the opposite of the mail's current state, and a transparent area
 * that closes it.
 */
public class OptionDialogFragment extends DialogFragment {

    private static final int SPAM_FOLDER_ID = -1001;
    private static final String ARG_IS_READ = "is_read";
    private static final String ARG_IS_FLAGGED = "is_flagged";
    private static final String ARG_FOLDER_ID = "folder_id";

    /**
     * Held per instance, like ResponseDialogFragment's; a recreated dialog takes its host's
     * (onAttach).
     */
    private OnOptionActionSelected mListener;

    public interface OnOptionActionSelected {
        void starMailAction();
        void unStarMailAction();
        void readAction();
        void unreadAction();
        void spamAction();
        void unSpamAction();
    }

    public static OptionDialogFragment newInstance(OnOptionActionSelected listener, boolean isRead, boolean isFlagged, int folderId) {
        OptionDialogFragment frag = new OptionDialogFragment();
        // The same see-through full-screen sheet as the response choices.
        frag.setStyle(0, R.style.ReadMailDialogAnimation);
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_READ, isRead);
        args.putBoolean(ARG_IS_FLAGGED, isFlagged);
        args.putInt(ARG_FOLDER_ID, folderId);
        frag.setArguments(args);
        frag.mListener = listener;
        return frag;
    }

    /**
     * A dialog the system recreates has no listener of its own; it takes the host's, when the host
     * is one.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof OnOptionActionSelected) {
            mListener = (OnOptionActionSelected) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.option_dialog_fragment, container, false);
        final boolean isRead = getArguments().getBoolean(ARG_IS_READ);
        final boolean isFlagged = getArguments().getBoolean(ARG_IS_FLAGGED);
        final boolean isSpam = getArguments().getInt(ARG_FOLDER_ID) == SPAM_FOLDER_ID;

        TextView starRow = rootView.findViewById(R.id.option_star_row);
        TextView readRow = rootView.findViewById(R.id.option_read_row);
        TextView spamRow = rootView.findViewById(R.id.option_spam_row);
        starRow.setText(isFlagged ? R.string.option_unstar : R.string.option_star);
        readRow.setText(isRead ? R.string.option_unread : R.string.option_read);
        spamRow.setText(isSpam ? R.string.option_unspam : R.string.option_spam);

        // Tapping outside the rows closes the sheet without calling the listener.
        rootView.findViewById(R.id.option_transparent_view).setOnClickListener(v -> dismiss());

        // Each row calls the listener if one is set, then closes the sheet.
        starRow.setOnClickListener(v -> {
            if (mListener != null) {
                if (isFlagged) {
                    mListener.unStarMailAction();
                } else {
                    mListener.starMailAction();
                }
            }
            dismiss();
        });
        readRow.setOnClickListener(v -> {
            if (mListener != null) {
                if (isRead) {
                    mListener.unreadAction();
                } else {
                    mListener.readAction();
                }
            }
            dismiss();
        });
        spamRow.setOnClickListener(v -> {
            if (mListener != null) {
                if (isSpam) {
                    mListener.unSpamAction();
                } else {
                    mListener.spamAction();
                }
            }
            dismiss();
        });
        return rootView;
    }
}
