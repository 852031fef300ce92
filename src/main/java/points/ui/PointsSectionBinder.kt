/*
 * Binds a points section inside a header view. It looks up the title, the count and a horizontal
 * RecyclerView, gives the list a BaseBinderAdapter whose rows are bound by TaskItemBinder, and
 * passes updates from pointsViewModel.pointsTasks to PromptTasksUpdater. Every lookup is
 * null-safe, so a null headerView leaves all the view fields null.
 */
package points.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.points2.TaskListResponse
import com.toon.novel.ease.R
import mobi.renvitec.module.points.view.SamsungCompatLinearLayoutManager
import mobi.renvitec.widget.textview.MTypefaceTextView
import points.viewmodel.PointsViewModel

class PointsSectionBinder(
    @JvmField
    var fragment: Fragment,
    val headerView: View?,
    @JvmField
    val pointsViewModel: PointsViewModel
) {
    var titleView: TextView? = null
    var countView: MTypefaceTextView? = null
    var recyclerView: RecyclerView? = null
    var adapter: BaseBinderAdapter<TaskListResponse.TaskItem>? = null

    /**
     * Must run after the fragment's view exists, because viewLifecycleOwner throws an
     * IllegalStateException when the fragment has no view.
     */
    init {

        titleView = headerView?.findViewById(R.id.cbc)
        countView = headerView?.findViewById(R.id.a4t)
        recyclerView = headerView?.findViewById(R.id.bpn)
        recyclerView?.layoutManager =
            SamsungCompatLinearLayoutManager(fragment.context, RecyclerView.HORIZONTAL, false)
        adapter = BaseBinderAdapter(R.layout.a1h, TaskItemBinder(this))
        recyclerView?.adapter =adapter

        // Updates follow the lifetime of the fragment's view.
        pointsViewModel.pointsTasks.observe(
            fragment.viewLifecycleOwner,
            PromptTasksUpdater(this)
        )
    }


    /**
     * A smooth scroller that ends each scroll with the target item aligned to the list's end edge.
     */
    class SnapLinearLayoutManager(context: Context?) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_END
        }
    }
}
