package com.solledex.mail.ui.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.ui.widgets.swipe_layout.SwipeLayout;

/**
 * Base of the mail rows: a SwipeLayout whose surface holds the mail and whose hidden sides hold the
 * swipe actions (delete on the left, read/unread, move and reply on the right). Taps, swipes and
 * the actions go to the OnMailActionListener with the row's position.
 */
public abstract class MailViewHolder extends RecyclerView.ViewHolder {

    /**
     * What a mail row reports to its adapter.
     */
    public interface OnMailActionListener {
        /** A touch started on the row (before any swipe). */
        void onMailTouchedAction(SwipeLayout swipedMainView, int position);

        void onMailDeletedAction(int position);

        /** The move-to-folder action. */
        void onMailPastAction(int position);

        /** The read/unread toggle. */
        void onMailReadAction(int position);

        void onMailReplyAction(int position);

        /** The row was tapped to open the mail. */
        void onMailSelectedAction(int position);

        void onMailCheckedAction(boolean isChecked, int position);
    }

    protected SwipeLayout mSwipeLayout;
    protected View mSurface;
    protected View mDeleteBtn;
    protected View mReadBtn;
    protected View mMoveBtn;
    protected View mReplyBtn;
    protected OnMailActionListener mListener;
    private int mPosition = RecyclerView.NO_POSITION;

    public MailViewHolder(View view) {
        super(view);
        mSwipeLayout = view.findViewById(R.id.mail_swipe_layout);
        mSurface = view.findViewById(R.id.mail_surface);
        mDeleteBtn = view.findViewById(R.id.mail_swipe_delete);
        mReadBtn = view.findViewById(R.id.mail_swipe_read);
        mMoveBtn = view.findViewById(R.id.mail_swipe_move);
        mReplyBtn = view.findViewById(R.id.mail_swipe_reply);
    }

    /**
     * Wires the row to the listener. In multi-select mode the row does not swipe.
     */
    protected void bindActions(OnMailActionListener listener, int position, boolean isMultipleMarked) {
        mListener = listener;
        mPosition = position;
        mSwipeLayout.closeNow();
        mSwipeLayout.setSwipeEnabled(!isMultipleMarked);
        mSwipeLayout.setOnSwipeTouchListener(swipeLayout -> {
            int rowPosition = getRowPosition();
            if (rowPosition != RecyclerView.NO_POSITION) mListener.onMailTouchedAction(swipeLayout, rowPosition);
        });
        mDeleteBtn.setOnClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition == RecyclerView.NO_POSITION) return;
            mSwipeLayout.closeNow();
            mListener.onMailDeletedAction(rowPosition);
        });
        mReadBtn.setOnClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition == RecyclerView.NO_POSITION) return;
            mSwipeLayout.close();
            mListener.onMailReadAction(rowPosition);
        });
        mMoveBtn.setOnClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition == RecyclerView.NO_POSITION) return;
            mSwipeLayout.close();
            // The adapter moves the row last reported as touched, so the row reports itself first.
            mListener.onMailTouchedAction(mSwipeLayout, rowPosition);
            mListener.onMailPastAction(rowPosition);
        });
        mReplyBtn.setOnClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition == RecyclerView.NO_POSITION) return;
            mSwipeLayout.close();
            mListener.onMailReplyAction(rowPosition);
        });
    }

    /**
     * The row's current place in the list; the bound position while the whole list waits to be
     * laid out again after a full change. NO_POSITION for a row whose mail has left the list (its
     * bound position belongs to another mail by then): the row's actions then do nothing.
     */
    protected int getRowPosition() {
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) return position;
        return ((RecyclerView.LayoutParams) itemView.getLayoutParams()).isViewInvalid() ? mPosition : RecyclerView.NO_POSITION;
    }

    /**
     * Taps the row as a user would.
     */
    public void performClick() {
        mSurface.performClick();
    }
}
