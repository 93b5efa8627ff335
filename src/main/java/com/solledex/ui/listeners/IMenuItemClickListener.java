/*
 * A click callback with position, view, and two category flags.
 */
package com.solledex.ui.listeners;

import android.view.View;

public interface IMenuItemClickListener {
    void onClick(int position, View view, boolean isCategory, boolean isMainCategory);
}
