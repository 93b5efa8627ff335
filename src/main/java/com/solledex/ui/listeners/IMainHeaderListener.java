/*
 * A single callback that hands over a header View once it is created.
 */
package com.solledex.ui.listeners;

import android.view.View;

public interface IMainHeaderListener {
    void onHeaderInstantiate(View view);
}
