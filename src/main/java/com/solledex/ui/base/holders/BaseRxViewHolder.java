/*
 * Base class for list row holders that run RxJava subscriptions. Subclasses add subscriptions to
 * the shared composite, and dispose releases them all at once.
 */
package com.solledex.ui.base.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRxViewHolder extends RecyclerView.ViewHolder {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseRxViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Once the composite is disposed it stays disposed, and anything added to it afterwards is
     * disposed at once. A holder should therefore not be bound again after this call.
     */
    public void dispose() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
