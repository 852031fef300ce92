/*
 * Lists a topic's post-type tabs and mirrors the chosen tab into the view model's
 * topicCommentsStateLiveData, sending a TopicHomePageTabEnter event on each selection. submitList
 * resets selectedPosition, then selects every entry flagged selected in order, so the last flagged
 * one wins. Binding draws each item from its own selected flag and attaches a
 * SelectionClickListener that holds the bound position.
 */
package app.feed5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.topic4.TopicDetailViewModel
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class TopicTabAdapter(
    val viewModel: TopicDetailViewModel,
) : BaseListAdapter3<TopicTabAdapter.PostTypeData, BaseViewHolder>() {
    /**
     * -1 means no tab is selected; it stays -1 when a submitted list has no flagged item.
     */
    var selectedPosition = -1

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = items[position]

        holder.findCachedView<View>(R.id.d0u).isSelected = data.selected

        // The badge shows only when type contains "excellent"; a null type hides it.
        holder.findCachedView<View>(R.id.ceh).isVisible = data.type?.contains("excellent") == true

        holder.findCachedView<TextView>(R.id.ceo).text = data.text

        holder.itemView.setOnClickListener(SelectionClickListener(data, this, position))
    }

    override fun submitList(list: List<PostTypeData>?) {
        super.submitList(list)
        selectedPosition = -1
        // selectItem indexes items, not list, so this assumes super.submitList has already stored
        // the new list.
        list?.forEachIndexed { index, data ->
            if (data.selected) {
                selectItem(index)
            }
        }
    }

    fun selectItem(position: Int) {
        selectedPosition = position
        val data = items[position]
        viewModel.topicCommentsStateLiveData.value = data
        val event = EventReporter.EventBuilder("TopicHomePageTabEnter")
        event.put("page_type", data.desc)
        event.build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a0c, parent, false))
    }

    data class PostTypeData @JvmOverloads constructor(
        var type: String?,
        var api: String,
        var text: String,
        var desc: String,
        var selected: Boolean = false,
    )
}
