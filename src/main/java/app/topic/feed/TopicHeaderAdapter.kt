package app.topic.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TopicListAdapter
import app.discover.SpacerAdapter
import app.feed.model.ForumPageResponse
import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter
import app.quality.ViewInflater
import com.toon.novel.ease.R

/**
 * One row holding a horizontal list of the followed topics in [feed], or no row while feed is null
 * or has no topics. Setting feed notifies nothing; the caller notifies after assigning it.
 */
class TopicHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var feed: ForumPageResponse? = null

    override fun getItemCount(): Int = if (feed?.data.isNullOrEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = BaseViewHolder(ViewInflater.inflate(parent, R.layout.a65, parent, false))
        val recyclerView = holder.findCachedView(R.id.bsf) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind gives the inner list the current topics, so a changed feed is redrawn whole.
        val recyclerView = (holder as BaseViewHolder).findCachedView(R.id.bsf) as RecyclerView
        recyclerView.adapter = TopicListAdapter(feed?.data.orEmpty(), "")
    }

    /**
     * The topic header followed by a spacer. The spacer's visible flag is set by the page, which
     * hides it together with an empty header.
     */
    class TopicSectionGroup : CompositeAdapter<BaseViewHolder>() {
        val header = TopicHeaderAdapter()
        val spacer = SpacerAdapter(8)

        init {
            addAdapter(header)
            addAdapter(spacer)
        }
    }
}
