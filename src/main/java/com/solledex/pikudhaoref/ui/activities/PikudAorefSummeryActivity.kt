package com.solledex.pikudhaoref.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solledex.core.analytics.entities.events.ScreenViewEvent
import com.solledex.core.utils.UiUtil
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.pikudaoref.models.PikudAorefSearchItem
import com.solledex.pikudaoref.persistance.AppDatabase
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The chooser's finish: the changes are saved, and the picked towns are listed. Its button (and
 * the toolbar's back) goes back to where the chooser was opened from.
 */
class PikudAorefSummeryActivity : AppCompatActivity() {

    private val compositeDisposable = CompositeDisposable()
    private val picksAdapter = PicksAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pikud_aoref_summery)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        findViewById<TextView>(R.id.toolbar_text)!!.setText(R.string.pikud_aoref_summery_activity_title)
        findViewById<ImageView>(R.id.toolbar_back)!!.setOnClickListener { finish() }
        findViewById<Button>(R.id.pikud_aoref_summery_go_to_homepage)!!.setOnClickListener { finish() }

        PikudAorefModule.internal.dependencies.hostingApplication.let {
            UiUtil.changeStatusBarColor(this, it.statusBarColor)
            toolbar.setBackgroundColor(it.toolbarColor)
            findViewById<View>(R.id.root_view)!!.setBackgroundColor(it.backgroundColor)
            findViewById<TextView>(R.id.header_text)!!.setTextColor(it.headersColor)
        }

        findViewById<RecyclerView>(R.id.pikud_aoref_user_pick_list)!!.apply {
            layoutManager = LinearLayoutManager(this@PikudAorefSummeryActivity)
            adapter = picksAdapter
        }
        compositeDisposable.add(
            AppDatabase.getInstance().pikudAorefPicksAsSingle
                .subscribe({ picks -> picksAdapter.setPicks(picks) }, { error ->
                    logE(this, "onCreate -> picks error = ${error.message}")
                })
        )

        PikudAorefModule.internal.dependencies.analyticsTagManagerCore
            .sendScreenView(ScreenViewEvent("pikud_summary"))
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /** The picked towns' names (the pick rows without their remove buttons). */
    private class PicksAdapter : RecyclerView.Adapter<PicksAdapter.PickHolder>() {

        private val picks = mutableListOf<PikudAorefSearchItem>()

        fun setPicks(items: List<PikudAorefSearchItem>) {
            picks.clear()
            picks.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PickHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_pikud_user_pick, parent, false)
        )

        override fun onBindViewHolder(holder: PickHolder, position: Int) {
            holder.cityName.text = picks[position].cityName
        }

        override fun getItemCount() = picks.size

        class PickHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cityName: TextView = view.findViewById<TextView>(R.id.pikud_aoref_pick_city_name)!!

            init {
                view.findViewById<View>(R.id.pikud_aoref_pick_remove_button)!!.visibility = View.GONE
            }
        }
    }
}
