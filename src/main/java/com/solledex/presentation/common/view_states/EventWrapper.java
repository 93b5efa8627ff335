package com.solledex.presentation.common.view_states;

import androidx.annotation.Nullable;

/**
 * Wraps a value handed out as an event: getContentIfNotHandled() returns it the first time and
 * null afterwards, peekContent() always returns it.
 */
public class EventWrapper<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public EventWrapper(T content) {
        this.content = content;
    }

    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) return null;
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }

    public boolean getHasBeenHandled() {
        return hasBeenHandled;
    }
}
