package com.solledex.pikudhaoref.ui.activities.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A separator row of the alert settings lists: a line, nothing to bind.
 */
class PikudAorefSeparatorHolder(view: View) : RecyclerView.ViewHolder(view)
