/*
 * Base view model that holds one CompositeDisposable, disposed when the view model is cleared, and
 * lets a view register the view model as an observer of its Lifecycle.
 */
package com.solledex.ui.base.view_model;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This class is the implementation of each ViewModel and
 * includes basic logic which is common for all this attributes.
 */
public class BaseViewModel extends ViewModel implements IBaseViewModel, LifecycleObserver {

    /**
     * Set only by attachLifecycle; detachLifecycle stops observing but leaves this reference in
     * place.
     */
    protected Lifecycle viewLifecycle;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachLifecycle(@NonNull final Lifecycle viewLifecycle) {
        log(this.getClass().getSimpleName() + " -> LifeCycle attached");
        this.viewLifecycle = viewLifecycle;
        // Registering makes this object a lifecycle observer; detachLifecycle must be given the
        // same Lifecycle to remove it.
        viewLifecycle.addObserver(this);
    }

    @Override
    public void detachLifecycle(@NonNull final Lifecycle lifecycle) {
        log(this.getClass().getSimpleName() + " -> LifeCycle detached");
        lifecycle.removeObserver(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        log(this.getClass().getSimpleName() + " -> onCleared");
        // The field is protected and not final, so a subclass could set it to null; the isDisposed
        // check avoids disposing twice.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Empty here, so the lifecycle messages above produce no output unless a subclass overrides
     * it.
     */
    protected void log(String message) {
    }
}
