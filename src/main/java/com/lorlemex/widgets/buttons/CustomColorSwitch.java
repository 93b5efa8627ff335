package com.lorlemex.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose thumb and track colors follow one of the library's color schemes (setColors):
 * COLORS_ACCENT, the app's accent color when on and grey when off, or COLORS_THEME, for a
 * light/dark theme switch, white when on (light theme) and black when off (dark theme).
 */
public class CustomColorSwitch extends SwitchCompat {

    public static final int COLORS_ACCENT = 0;
    public static final int COLORS_THEME = 1;

    private static final int[][] STATES = new int[][]{
            new int[]{android.R.attr.state_checked},
            new int[]{}
    };

    public CustomColorSwitch(Context context) {
        super(context);
        setColors(COLORS_ACCENT);
    }

    public CustomColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(COLORS_ACCENT);
    }

    public CustomColorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColors(COLORS_ACCENT);
    }

    /** Applies a color scheme; an unknown one is taken as COLORS_ACCENT. */
    public void setColors(int colorScheme) {
        int onThumb;
        int offThumb;
        if (colorScheme == COLORS_THEME) {
            onThumb = Color.WHITE;
            offThumb = Color.BLACK;
        } else {
            onThumb = accentColor();
            offThumb = Color.LTGRAY;
        }
        setThumbTintList(new ColorStateList(STATES, new int[]{onThumb, offThumb}));
        // The track shows the thumb's color at half opacity.
        setTrackTintList(new ColorStateList(STATES, new int[]{
                (onThumb & 0x00ffffff) | 0x80000000, (offThumb & 0x00ffffff) | 0x80000000}));
    }

    private int accentColor() {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.DKGRAY;
    }
}
