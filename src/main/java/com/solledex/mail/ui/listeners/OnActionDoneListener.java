package com.solledex.mail.ui.listeners;

/**
 * An action on the checked mails (delete, move, read) is done.
 */
public interface OnActionDoneListener {
    void actionDone();
}
