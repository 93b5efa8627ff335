package com.solledex.mail.ui.widgets.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that tells its KeyboardListener when the keyboard opens for it (the field gains
 * focus) and when it closes (back pressed while typing, or the field loses focus).
 */
public class WallaEditText extends AppCompatEditText {

    /** Hears the keyboard opening (true) or closing (false) for the field. */
    public interface KeyboardListener {
        void onStateChanged(WallaEditText wallaEditText, boolean isOpening);
    }

    private KeyboardListener mKeyboardListener;

    public WallaEditText(Context context) {
        super(context);
    }

    public WallaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets who hears the keyboard; null for no one. */
    public void setOnKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back while the keyboard is up closes the keyboard before the screen sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mKeyboardListener != null) {
            mKeyboardListener.onStateChanged(this, false);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mKeyboardListener != null) {
            mKeyboardListener.onStateChanged(this, focused);
        }
    }
}
