/*
 * Shows a pop-up offering three responses to the mail being read (forward, reply, reply all) over
 * a transparent backdrop. Each response row logs an analytics click, calls the matching method on
 * the listener if one is set, and then dismisses the dialog. The listener comes from newInstance,
 * or from the host activity when the system recreates the dialog.
 */
package com.solledex.mail.ui.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solledex.mail.R;
import com.solledex.mail.utils.AnalyticsMailHelper;

public class ResponseDialogFragment extends DialogFragment {

    private RelativeLayout mSendBtn;
    private RelativeLayout mReplyBtn;
    private RelativeLayout mReplyAllBtn;
    private FrameLayout mDismissBtn;
    private View mRootView;
    /**
     * Held per instance, so each dialog calls only the listener passed to its own newInstance call;
     * a recreated dialog takes its host's (onAttach).
     */
    private OnResponseActionSelected mListener;

    public interface OnResponseActionSelected {
        void sendToAction();
        void replyAction();
        void replyAllAction();
    }

    /**
     * Style 0 is DialogFragment.STYLE_NORMAL, here paired with the read-mail animation theme. The
     * listener is assigned directly, not put into the arguments Bundle, so it does not survive
     * recreation.
     */
    public static ResponseDialogFragment newInstance(OnResponseActionSelected listener) {
        ResponseDialogFragment frag = new ResponseDialogFragment();
        frag.setStyle(0, R.style.ReadMailDialogAnimation);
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
        if (mListener == null && context instanceof OnResponseActionSelected) {
            mListener = (OnResponseActionSelected) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment machinery attaches the
        // returned view itself.
        mRootView = inflater.inflate(R.layout.response_dialog_fragment, container, false);
        mDismissBtn = (FrameLayout) mRootView.findViewById(R.id.response_transparent_view);
        mSendBtn = (RelativeLayout) mRootView.findViewById(R.id.response_first_row);
        mReplyBtn = (RelativeLayout)mRootView.findViewById(R.id.response_second_row);
        mReplyAllBtn = (RelativeLayout)mRootView.findViewById(R.id.response_third_row);

        // Must run after the four findViewById calls, since initActions dereferences each field
        // they fill.
        initActions();
        return mRootView;
    }

    private void initActions() {
        // Tapping the transparent backdrop only closes the dialog; it sends no analytics and makes
        // no listener call.
        mDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "send", "forward"));
                // The listener may still be null if newInstance got null and the host does not
                // implement the interface; the row then only logs and dismisses.
                if(mListener != null) {
                    mListener.sendToAction();
                }
                dismiss();
            }
        });
        mReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "send", "reply"));
                if(mListener != null) {
                    mListener.replyAction();
                }
                dismiss();
            }
        });
        mReplyAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "send", "reply_all"));
                if(mListener != null) {
                    mListener.replyAllAction();
                }
                dismiss();
            }
        });
    }
}
