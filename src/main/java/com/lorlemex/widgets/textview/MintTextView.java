package com.lorlemex.widgets.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlemex.helpers.Fonts;

/**
 * The library's text view: text in the library's regular typeface unless a screen sets another,
 * and titles drawn as highlighted text (each line on a colored band, as over a picture), optionally
 * followed by the vertical's name in the vertical's color.
 */
public class MintTextView extends AppCompatTextView {

    public MintTextView(Context context) {
        super(context);
        init();
    }

    public MintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor has no app assets to load the font from.
        if (!isInEditMode()) {
            setTypeface(Fonts.getInstance(getContext()).mAlmoniRegular);
        }
    }

    /** Shows the text in the typeface on a band of the background color; null shows nothing. */
    public void setSpannableText(String text, Typeface typeface, int backgroundColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendHighlighted(builder, text, typeface, backgroundColor);
        setText(builder);
    }

    /**
     * As setSpannableText, then a space and the vertical's name in the vertical's color (a color
     * string such as "#d71920"; one that does not parse leaves the name in the text color). A blank
     * name adds nothing.
     */
    public void setSpannableTextWithVerticalName(String text, String verticalName, Typeface typeface,
                                                 int backgroundColor, String verticalColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendHighlighted(builder, text, typeface, backgroundColor);
        if (verticalName != null && !verticalName.trim().isEmpty()) {
            builder.append(' ');
            int start = builder.length();
            builder.append(verticalName);
            builder.setSpan(new BackgroundColorSpan(backgroundColor), start - 1, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TypefaceSpan(typeface), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(verticalColor)), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (RuntimeException e) {
                // Not a color: the name keeps the text color.
            }
        }
        setText(builder);
    }

    private static void appendHighlighted(SpannableStringBuilder builder, String text, Typeface typeface,
                                          int backgroundColor) {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new BackgroundColorSpan(backgroundColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TypefaceSpan(typeface), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Draws its range in a given typeface (the platform's TypefaceSpan takes one from API 28 only). */
    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        TypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            if (mTypeface != null) {
                paint.setTypeface(mTypeface);
            }
        }
    }
}
