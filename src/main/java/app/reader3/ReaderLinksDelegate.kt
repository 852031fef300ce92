/*
 * Builds list rows that show a response's topics as stacked views inside one LinearLayout. Each
 * bind clears the container and then adds one view per topic, so binding the same holder again
 * never duplicates entries.
 */
package app.reader3

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.fiction.model.TopicInfo
import app.fiction.model.TopicListResponse
import app.quality.ViewInflater
import app.topic2.TopicItemViews
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import recycler.types.ViewHolderFactory

class ReaderLinksDelegate :
    ViewHolderFactory<Any, RecyclerView.ViewHolder> {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = ViewInflater.inflate(parent, "parent", R.layout.a4r, parent, false)
        val holder: BinderViewHolder = BinderViewHolder(view)
        return holder
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any
    ) {
        val viewHolder: BinderViewHolder = holder as BinderViewHolder
        val result: TopicListResponse = item as TopicListResponse
        val llContainer: LinearLayout = viewHolder.itemView.findViewById(ViewId.b8n)
        llContainer.removeAllViews()
        val data: List<TopicInfo>? = result.data
        // A null topic list leaves the container empty.
        if (data != null) {
            for (topic: TopicInfo in data) {
                // A topic with id -1 takes its text from the response's topicText before its view
                // is built.
                if (topic.id == -1) {
                    topic.defaultText = result.topicText
                }
                val topicView: View = TopicItemViews.getDefaultView(topic, llContainer)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                val lp: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(-1, -2)
                // Every topic, including the first, gets a top margin from
                // DeviceInfo2.getCachedInt(12).
                lp.topMargin = DeviceInfo2.getCachedInt(12)
                llContainer.addView(topicView, lp)
            }
        }
    }
}
