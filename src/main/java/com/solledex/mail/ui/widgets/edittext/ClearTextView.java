package com.solledex.mail.ui.widgets.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.solledex.mail.R;

/**
 * A search field with a clear icon at its end. The icon shows while there is text; touching it
 * empties the field and tells the ClearListener.
 */
public class ClearTextView extends AppCompatEditText {

    /** Hears the field's text changes (a TextWatcher under the field's own name). */
    public interface TextChangedListener extends TextWatcher {
    }

    /** Hears the clear icon emptying the field. */
    public interface ClearListener {
        void onClearClicked();
    }

    private Drawable mClearIcon;
    private ClearListener mClearListener;

    public ClearTextView(Context context) {
        super(context);
        init();
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearIcon = ContextCompat.getDrawable(getContext(), R.drawable.mail_clear_text);
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    /** Sets who hears the clear icon; null for no one. */
    public void setEvent(ClearListener clearListener) {
        mClearListener = clearListener;
    }

    private void updateClearIcon() {
        Drawable end = getText() != null && getText().length() > 0 ? mClearIcon : null;
        setCompoundDrawablesRelative(null, null, end, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isOnClearIcon(event.getX())) {
            setText("");
            if (mClearListener != null) {
                mClearListener.onClearClicked();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** True when x falls on the shown clear icon: the right end, or the left one right-to-left. */
    private boolean isOnClearIcon(float x) {
        if (getCompoundDrawablesRelative()[2] == null) {
            return false;
        }
        int iconArea = getCompoundPaddingEnd();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return x <= iconArea;
        }
        return x >= getWidth() - iconArea;
    }
}
