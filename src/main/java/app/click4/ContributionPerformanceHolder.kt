/*
 * Shows income statistics from the view model as a two-column grid of tiles inside one row. The
 * first bind sets up a grid layout manager, spacing and the adapter, then observes the performance
 * report and the pending count. Both observers push the report's list, or an empty list, into
 * PerformanceAdapter. PerformanceAdapter always creates PerformanceItemHolder, which fills a tile
 * and opens that tile's clickUrl on tap.
 */
package app.click4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.contribution3.ContributionViewModel
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GridSpacingDecoration
import app.paging2.ModelViewHolder
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.ScreenUtils
import api.writing.IncomeReport
import api.writing.StatValue
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.ContributionCenterLayoutPerformanceDataBinding
import recycler.types.BaseTypeHolder

class ContributionPerformanceHolder(group: ViewGroup) : BaseTypeHolder<Any>(group, R.layout.la) {

    companion object {
        const val defaultType = 0
    }


    private val binding by lazy { ContributionCenterLayoutPerformanceDataBinding.bind(itemView) }

    private val adapter by lazy { PerformanceAdapter() }

    class PerformanceData
    /**
     * Holds the last report received, so the pending-count observer can refill the grid without a
     * new report; it is null before the first emission.
     */
    var sectionData : IncomeReport? = null
    override fun bind(any: Any) {
        any as PerformanceData
        val recyclerView = binding.recyclerView
        // Setup and observing happen only while the grid has no adapter, so each holder registers
        // its two observers once.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = GridLayoutManager(AppHelper.getContext(), 2)
            // The spacing uses the cached value for 8 and a column count of 2, which matches the
            // span count above.
            recyclerView.addItemDecoration(GridSpacingDecoration(DeviceInfo2.getCachedInt(8), 0, 2))
            recyclerView.adapter = adapter
            val viewModel = getViewModel(ContributionViewModel::class.java)
            viewModel.performance.observe(context as BasePageActivity, Observer { report: IncomeReport? ->
                // The report's list fills the grid; the holder keeps the report itself.
                sectionData = report
                adapter.setData(report?.data ?: emptyList())
            })
            // A new withdraw state refills the income grid from the report the holder kept.
            viewModel.pendingCount.observe(
                context as BasePageActivity, Observer { adapter.setData(sectionData?.data ?: emptyList()) }
            )
        }
    }

    class PerformanceItemHolder(view: View) : ModelViewHolder<StatValue>(view) {

        companion object {
            const val defaultType = 0
        }


        val containerView = itemView.findViewById<View>(R.id.tv)
        val iconView = itemView.findViewById<SimpleDraweeView>(R.id.ax_)
        var titleView = itemView.findViewById<TextView>(R.id.titleTextView)
        var subtitleView = itemView.findViewById<TextView>(R.id.c7i)
        var arrowView = itemView.findViewById<TextView>(R.id.atc)

        override fun bind(statValue: StatValue, pos: Int) {
            // The first row of the two-column grid has no top margin
            (containerView.layoutParams as FrameLayout.LayoutParams).topMargin = if (pos == 0 || pos == 1) 0 else ScreenUtils.dpToPxWithContext(context, 8f)

            titleView.text = statValue.formatValue
            subtitleView.text = statValue.subject
            // The arrow shows only when clickUrl is non-empty.
            arrowView.isVisible = !statValue.clickUrl.isNullOrEmpty()
            // An empty or null icon URL leaves the old image in place, but the next line hides the
            // view in both cases.
            statValue.iconUrl?.takeIf { it.isNotEmpty() }?.let {
                iconView.setImageURI(it)
            }
            iconView.isVisible = !statValue.iconUrl.isNullOrEmpty()

            itemView.setDebouncedClickListener { view ->
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.context, statValue.clickUrl, null)
            }
        }
    }

    class PerformanceAdapter : BaseListAdapter3<StatValue, BaseViewHolder>() {

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns PerformanceItemHolder.
            holder as PerformanceItemHolder
            super.onBindViewHolder(holder, position)
            // The local copy lets the null-or-empty check smart-cast the list before it is indexed
            // by position.
            val dataList = dataList
            if (!dataList.isNullOrEmpty()) {
                holder.bind(dataList[position] as StatValue, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.l5, parent, false)
            return PerformanceItemHolder(view)
        }

    }
}
