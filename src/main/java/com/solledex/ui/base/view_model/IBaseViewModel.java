/*
 * Declares the pair of calls a view uses to attach its Lifecycle to a view model and later detach
 * it.
 */
package com.solledex.ui.base.view_model;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public interface IBaseViewModel {
    void attachLifecycle(@NonNull Lifecycle viewLifecycle);

    void detachLifecycle(@NonNull Lifecycle lifecycle);
}
