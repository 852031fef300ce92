/*
 * Lists forum items for a keyword search in a RecyclerView, reusing the topic row holder from
 * KeywordTopicItem. Each holder keeps a reference back to this adapter. On bind, the content block
 * gets no top gap on the first row and 10dp on the others. The holder then receives its position
 * and the keyword before bindData, and the row gets a debounced click listener built from the
 * item.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.discover.KeywordTopicItem
import app.feed.model.ForumPageResponse
import app.util2.ScreenUtils
import app.core.ViewUtils
import com.toon.novel.ease.R

class EpisodeListAdapter(
    val items:List<ForumPageResponse.ForumItem>,
    val keyword:String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val topicHolder = holder as KeywordTopicItem.TopicViewHolder
        val contentLayout = topicHolder.itemView.findViewById<View>(R.id.aq1)
        val contentLayoutParams = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        // The margin is set on every bind because a recycled holder keeps its old margin. For
        // example, a holder first used at row 3 (10dp) and reused at row 0 must drop to 0.
        if (position == 0) {
            contentLayoutParams.topMargin = 0
        } else {
            contentLayoutParams.topMargin = ScreenUtils.dpToPxWithContext(topicHolder.itemView.context, 10f)
        }
        val data = items[position]
        val keywords = keyword

        // position2 and keyWord are set before bindData so that they hold this item's values when
        // it binds.
        topicHolder.position2 = position
        topicHolder.keyWord = keywords
        topicHolder.bindData(data)
        topicHolder.itemView.setDebouncedClickListener(com.luck.picture.lib.camera.view.SharedClickListener(data, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val topicHolder = KeywordTopicItem.TopicViewHolder(
            ViewUtils.inflateView(parent,R.layout.a0d,parent,false)
        )
        // The holder keeps this adapter. The cast in onBindViewHolder works because every holder
        // comes from here.
        topicHolder.adapter3 = this


        return topicHolder
    }
}
