/*
 * Builds an Android Dialog from a layout by recording which view ids get which string, image and
 * click handler, then applying all of them in create(). Callers chain with(), the add methods and
 * cancelable(), configure the returned TextBuilder or ButtonBuilder, and call create() last; apart
 * from the cancel settings, no view is touched before then. Construction applies the title, the
 * bodies, the image, then the positive and negative buttons, and an optional OnPostCreation hook
 * runs afterwards on the finished dialog.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A builder pattern class for a Dialog.
 * holds a Dialog class and a List<TextBuilder>, for the body texts
 *
 * A helper class TextBuilder helps to build a text wrapper containing a text view id and
 * a click listener
 */
public class DialogBuilder {

    private Context mContext;
    private Dialog mDialog;
    private TextBuilder mTitle;
    private List<TextBuilder> mBodyList;
    /**
     * Both stay zero when addImage is never called; setImage still runs with them and changes
     * nothing unless that id resolves to an ImageView.
     */
    private int mImageViewId, mImage;
    private ButtonBuilder mPositiveButton;
    private ButtonBuilder mNegativeButton;
    private OnPostCreation mOnPostCreation;

    private DialogBuilder(Context context, int style, int layout) {
        mContext = context;
        mDialog = new Dialog(context, style);
        // The layout is set here, so every findViewById in create() searches this content; the
        // style is the dialog's theme.
        mDialog.setContentView(layout);

        mTitle = null;
        mBodyList = new LinkedList<>();
        mPositiveButton = null;
        mNegativeButton = null;
        mOnPostCreation = null;
    }

    static DialogBuilder with(Context context, int style, int layout) {
        return new DialogBuilder(context, style, layout);
    }

    /**
     * Applies the recorded settings in a fixed order, so a later step wins on a shared id: a body
     * with the title's id ends up showing the body text. An exception stops the remaining steps,
     * so a failing body leaves the buttons without listeners, and it is logged instead of thrown.
     */
    private void constructDialog() {
        try {
            if (mTitle != null) {
                setText(mTitle);
            }
            if (!mBodyList.isEmpty()) {
                for (TextBuilder textBuilder : mBodyList) {
                    setText(textBuilder);
                }
            }
            setImage(mImageViewId, mImage);
            if (mPositiveButton != null) {
                setButton(mPositiveButton);
            }
            if (mNegativeButton != null) {
                setButton(mNegativeButton);
            }

        } catch (Exception e) {
            logCrash(e);
        }
    }

    /**
     * Calling it again replaces the earlier title; the stored TextBuilder is returned, so setBold
     * or addListener on it take effect at create().
     */
    TextBuilder addTitle(int id, int text) {
        mTitle = new TextBuilder(id, text);
        return mTitle;
    }

    /**
     * Bodies are applied in the order they were added.
     */
    TextBuilder addBody(int id, int text) {
        TextBuilder textBuilder = new TextBuilder(id, text);
        mBodyList.add(textBuilder);
        return textBuilder;
    }

    DialogBuilder addImage(int imageId, int icon) {
        mImageViewId = imageId;
        mImage = icon;
        return this;
    }

    ButtonBuilder addPositiveButton(int id, int text) {
        mPositiveButton = new ButtonBuilder(id, text);

        return mPositiveButton;
    }

    ButtonBuilder addNegativeButton(int id, int text) {
        mNegativeButton = new ButtonBuilder(id, text);

        return mNegativeButton;
    }

    /**
     * The flags are set at once, but the cancel listener is installed only if a negative button
     * was already added, so call order matters. With it, a back press or outside touch clicks the
     * negative button's view and runs its listener.
     */
    DialogBuilder cancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);

        if (cancelable && mNegativeButton != null) {
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mDialog.findViewById(mNegativeButton.id).performClick();
                }
            });
        }

        return this;
    }

    DialogBuilder addPostCreationListener(OnPostCreation onPostCreation) {
        mOnPostCreation = onPostCreation;

        return this;
    }

    /**
     * Returns silently when the id is missing or not a TextView. The regular typeface is used
     * unless setBold was called, and a click listener is attached only when one was added.
     */
    private void setText(final TextBuilder textWrapper) {
        View view = mDialog.findViewById(textWrapper.id);

        if (view == null || !(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;
        textView.setText(textWrapper.text);
        if (textWrapper.isBold) {
            textView.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
        } else {
            textView.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);
        }

        if (null != textWrapper.listener){
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textWrapper.listener.onClick(mDialog);
                }
            });
        }
    }

    private void setImage(int id, int image) {

        View view = mDialog.findViewById(id);

        if (view == null || !(view instanceof ImageView)) {
            return;
        }

        ImageView imageView = (ImageView) view;
        imageView.setImageResource(image);
    }

    /**
     * Every found button gets the bold typeface and a click handler; with no listener the click
     * does nothing and the dialog stays open, since nothing here dismisses it. A color of zero
     * keeps the layout's background.
     */
    private void setButton(final ButtonBuilder buttonBuilder) {

        View view = mDialog.findViewById(buttonBuilder.id);

        if (view == null || !(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;
        textView.setText(buttonBuilder.text);
        textView.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
        if(buttonBuilder.color != 0) {
            textView.setBackgroundResource(buttonBuilder.color);
        }

        textView.setOnClickListener(view1 -> {
            if (null != buttonBuilder.listener) {
                buttonBuilder.listener.onClick(mDialog);
            }
        });
    }

    /**
     * Each call reapplies all settings to the same Dialog instance. The hook runs outside
     * constructDialog's try block, so its exceptions reach the caller.
     */
    public Dialog create() {
        constructDialog();

        if (mOnPostCreation != null) {
            mOnPostCreation.action(mDialog);
        }
        return mDialog;
    }

    /**
     * getMessage may return null, which the HashMap stores as an ordinary value.
     */
    private void logCrash(Throwable t) {
        Logger.updateVisualLog(LogLevel.Error, "dialogs", "DialogBuilder.java: " + t.toString());
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("errorMessage", t.getMessage());
        Logger.lCapture("dialogs", new Exception("dialogs : DialogBuilder.java"),
                infoMap, 6);
    }

    /**
     * Listeners receive the Dialog itself, so each one decides whether to dismiss it.
     */
    interface OnClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnPostCreation {
        void action(Dialog dialog);
    }

    public interface OnPositiveClicked extends OnClickListener {
    }

    public interface OnNegativeClicked extends OnClickListener {
    }

    public interface OnBodyClicked extends OnClickListener {
    }

    /**
     * Color zero means the background resource is left unchanged.
     */
    static class ButtonBuilder {
        private int id;
        private int text;
        private int color;
        private OnClickListener listener;

        ButtonBuilder(int id, int text) {
            this.id = id;
            this.text = text;
            this.color = 0;
            this.listener = null;
        }

        ButtonBuilder addListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        ButtonBuilder addColor(int color) {
            this.color = color;
            return this;
        }
    }

    static class TextBuilder {
        private int id;
        private int text;
        private boolean isBold = false;
        private OnBodyClicked listener;

        TextBuilder(int id, int text) {
            this.id = id;
            this.text = text;
            this.listener = null;
        }

        TextBuilder addListener(OnBodyClicked listener) {
            this.listener = listener;
            return this;
        }

        TextBuilder setBold() {
            this.isBold = true;
            return this;
        }
    }
}
