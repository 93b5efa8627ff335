/*
 * A single completion callback carrying a position and a request code.
 */
package com.solledex.ui.listeners;

public interface IGeneralListener {
    void onDone(int position, int requestCode);
}
