/*
 * Builds a vertical episode list inside an anchor view and keeps it in step with a data source
 * chosen by mode. Mode 2 gets a lifecycle-bound history source and full-replace refreshes; other
 * modes get a default source, incremental inserts and scroll-triggered loading. The controller
 * connects the source's items and loading streams to IxdaTraAdapter and the error view, then calls
 * clear() once. IxdaTraAdapter lays out an optional header row (type 0 only), the episodes and one
 * footer row, and EndHintViewHolder renders that header.
 */
package ixdatra

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ixdatra.IxdaTraService
import app.clickhandler.PresetClickListener
import app.dialog4.TextHighlightUtils
import app.dialog4.setDebouncedClickListener
import app.episode.model.Episode
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.DateUtils2
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import data.history.DataSource2
import data.history.HistoryDataSource
import data.source.DefaultDataSource
import app.coroutine.lifecycleFlow
import loadmore.LoadMoreFooterViewHolder
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.videoplayer.databinding.LayoutIxdaTraListBinding
import mobi.renvitec.widget.textview.ThemeTextView

class IxdaTraListController(
    anchor: View,
    private val lifecycleOwner: LifecycleOwner,
    private val mode: Int
) {
    val binding: LayoutIxdaTraListBinding

    /**
     * Looked up on first use, which is after init has bound the layout.
     */
    val errorView by lazy {
        binding.root.findViewById<View>(R.id.bki)
    }

    @JvmField
    val adapter: IxdaTraAdapter
    @JvmField
    val dataSource: DataSource2 = if (mode == 2) {
        HistoryDataSource(lifecycleOwner.lifecycleFlow())
    } else {
        DefaultDataSource()
    }

    init {
        // Inflated without a parent and added to the anchor only if the anchor is a ViewGroup;
        // otherwise the list is built but not attached.
        val root = LayoutInflater.from(anchor.context).inflate(R.layout.a_6, null, false)
        binding = LayoutIxdaTraListBinding.bind(root)
        adapter = IxdaTraAdapter(mode, dataSource)
        (anchor as? ViewGroup)?.addView(root)
        val layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (mode != 2) {
            // Mode 2 gets no scroll-triggered loading.
            binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager, this))
        }
        dataSource.items.observe(lifecycleOwner, Observer { items ->
            adapter.apply {
                // The adapter's type equals the controller's mode, so in mode 2 each emission
                // replaces the list and redraws it; other modes go through updateData.
                if (type == 2) {
                    this.items.clear()
                    this.items.addAll(items)
                    notifyDataSetChanged()
                    reportShow()
                } else {
                    updateData(items)
                }
            }
        })
        // loading may be null, leaving the error view untouched; true shows it, and tapping
        // it calls clear().
        dataSource.loading?.observe(lifecycleOwner, Observer {
            if (it == true) {
                errorView.visibility = View.VISIBLE
                errorView.setOnClickListener { v ->
                    dataSource.clear()
                }
            } else {
                errorView.visibility = View.GONE
            }
        })
        // Called once, after both observers are registered; tapping the error view and
        // LoadMoreScrollListener make the same call.
        dataSource.clear()
    }

    class IxdaTraAdapter(
        val type: Int,
        val source: DataSource2
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type ids are content 1, footer 2 and EndHintViewHolder.viewType 0 for the header.
         */
        val contentViewType = 1
        val footerViewType = 2

        var hasReported = false
        val items = mutableListOf<Episode>()
        private val hasHeader: Boolean = type == 0
        /**
         * Only type 0 has a header row, which shifts every content position by one.
         */
        private val headerCount: Int = ConditionalSelector.select(hasHeader, 1, 0)

        /**
         * Sends at most one show event per adapter instance.
         */
        fun reportShow() {
            if (hasReported) {
                return
            }
            hasReported = true
            EventReporter.reportCommonShow("IxdaTraList", Bundle().apply {
                putInt("type", type)
            })
        }

        /**
         * Only growth changes the stored list: if the new list is not longer, only the footer row
         * is rebound. Otherwise the list is replaced. From empty it redraws everything; else it
         * inserts the extra rows after the old ones, leaving the first firstInsert rows unbound.
         * For example, type 0 growing from 10 to 15 items inserts 5 rows at position 11.
         */
        fun updateData(items: List<Episode>) {
            if (this.items.size >= items.size) {
                notifyItemChanged(itemCount - 1)
            } else {
                val firstInsert = this.items.size
                this.items.clear()
                this.items.addAll(items)
                if (firstInsert == 0) {
                    notifyDataSetChanged()
                } else {
                    val insertCount = items.size - firstInsert
                    notifyItemRangeInserted(headerCount + firstInsert, insertCount)
                }
                reportShow()
            }
        }

        /**
         * For example, type 0 with 3 episodes gives 5 rows: header 0, content 1 to 3 and footer 4.
         */
        override fun getItemCount(): Int {
            var footerCount = 1
            return items.size + headerCount + footerCount
        }

        override fun getItemViewType(position: Int): Int {
            // The footer check comes first, so with no episodes and no header the single row 0 is
            // the footer.
            if (position == itemCount - 1) {
                return footerViewType
            }
            if (position == 0) {
                return ConditionalSelector.select(hasHeader, EndHintViewHolder.viewType, contentViewType)
            }
            return contentViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is IxdaTraViewHolder -> {
                    // Subtracting headerCount turns the adapter position into the episode index.
                    val item = items[position - headerCount]
                    val data = Bundle().apply {
                        putString("vendor", item.supplier)
                        putString("id", item.id)
                        putInt("count", item.episodeCount)
                    }
                    // Logged on every bind, including rebinds of the same item.
                    EventReporter.reportCommonShow("短剧列表作品", data)
                    // Views and the click listener are set only when the holder shows a different
                    // Episode by equals, so rebinding the same item keeps them.
                    if (holder.item != item) {
                        holder.item = item
                        holder.binding.ivCover.setImageURI(item.cover)
                        holder.binding.ivSelf.visibility = if (item.supplier == "Self") {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        holder.binding.tvTitle.text = item.title
                        holder.binding.tvDesc.text = item.desc
                        holder.binding.ivSelf.visibility = if (item.supplier == "Self") {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // Without showDate only the total count is appended. With it, the update
                        // time is shown and the text becomes progress; for example, weight 3 of 20
                        // episodes appends " 3/20".
                        if (!holder.showDate) {
                            holder.binding.tvEpisodes.run {
                                setText(R.string.yp)
                                append(" ${item.episodeCount}")
                            }
                        } else {
                            holder.binding.tvUpdateTime.run {
                                visibility = View.VISIBLE
                                // A timestamp of zero or less leaves the previous text in place.
                                if (item.updateTimestamp > 0) {
                                    text = DateUtils2.formatRelativeTime(AppHelper.getContext(), item.updateTimestamp)
                                }
                            }

                            holder.binding.tvEpisodes.run {
                                setText(R.string.yp)
                                append(" ${item.lastPlayEpisodeWeight}/${item.episodeCount}")
                            }
                        }

                        holder.binding.root.setDebouncedClickListener { view ->
                            // The tap is logged with the show's parameters, then the play opens
                            // through the supplier that listed it.
                            EventReporter.reportButtonClick("短剧列表作品", data)
                            // If no supplier's name matches, the tap is only logged.
                            IxdaTraService.currentService.repository.suppliers
                                .firstOrNull { it.name() == item.supplier }
                                ?.openIxdaTra(view.context, item)
                        }
                    }
                }

                is LoadMoreFooterViewHolder -> {
                    // The footer views are changed only when the source reports more data.
                    if (source.hasMore()) {
                        holder.binding.loadingProgressBar.visibility = View.GONE
                        holder.binding.loadingText.setText(R.string.bo)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Content rows show dates only for type 2.
                contentViewType -> IxdaTraViewHolder(parent, type == 2)
                EndHintViewHolder.viewType -> EndHintViewHolder(parent)
                else -> LoadMoreFooterViewHolder(parent)
            }
        }
    }

    class EndHintViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(ThemeTextView(parent.context)) {

        companion object {
            const val viewType = 0
        }

        init {
            (itemView as ThemeTextView).run {
                gravity = Gravity.END

                // dpToPx(1) is the pixel size of one dp, so the text is 12dp and the padding is
                // 8dp top, 16dp right and 4dp bottom.
                val scale = DeviceInfo2.dpToPx(1)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (scale * 12).toFloat()
                )

                setPadding(
                    0,
                    (8 * scale),
                    16 * scale,
                    4 * scale
                )
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setIconTypeface()
                setText(R.string.ad5)
                // Text reads the ad5 string, a space, the bau string and a trailing space,
                // followed by the icon-font suffix added below.
                append(" ${resources.getString(R.string.bau)} ")
                setTextColorStyle(2)
                TextHighlightUtils.appendIconFontSuffix(this)
                setBackgroundResource(R.drawable.akq)
                setOnClickListener(PresetClickListener.FOUR)
            }
        }
    }

}
