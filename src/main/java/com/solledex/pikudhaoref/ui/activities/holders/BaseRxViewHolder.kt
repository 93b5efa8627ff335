package com.solledex.pikudhaoref.ui.activities.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

/**
 * A list row that follows streams while bound; dispose ends them (its screen calls it when it
 * goes), and each bind ends those of the row's previous binding.
 */
open class BaseRxViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    protected val compositeDisposable = CompositeDisposable()

    fun dispose() {
        compositeDisposable.clear()
    }
}
