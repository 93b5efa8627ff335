package com.solledex.ui.dialogs.prompt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solledex.R;

/**
 * This is the base class to be used for creating prompt dialogs.
 * These dialogs are all created by using a {@link android.view.Window} as a container.
 * The window is sized to match its parent, gets a transparent background and is centered;
 * subclasses supply the layout.
 */
public abstract class BasePromptDialog extends Dialog {

    private Unbinder binder;

    /**
     * Every prompt dialog uses the PromptDialog theme.
     */
    public BasePromptDialog(Context context) {
        super(context, R.style.PromptDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the bound views are looked up inside the
        // window's content.
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        binder = ButterKnife.bind(this);
        setCancelable(true);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Subclasses that override this must call super so the window is sized, made transparent and
     * centered before their own setup.
     */
    protected void init() {
        handleSize();
        handleBackground();
        handleGravity();
    }

    private void handleSize() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (getWindow() != null) {
            // The current attributes are copied first so that only width and height change and
            // every other window attribute keeps its value.
            params.copyFrom(getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }
    }

    private void handleBackground() {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    private void handleGravity() {
        if (getWindow() == null) {
            return;
        }
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    protected abstract int getLayoutResourceId();
}
