/*
 * Adapts one search row's topics to KeywordTopicItem holders, which do the binding and the keyword
 * highlighting themselves.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover.KeywordTopicItem
import app.feed.model.ForumPageResponse
import com.toon.novel.ease.R

/**
 * The topics of one search result row, each shown as a keyword topic row with the keyword
 * highlighted.
 */
class TopicListAdapter(
    val topics: List<ForumPageResponse.ForumItem>,
    val keyword: String,
) : RecyclerView.Adapter<KeywordTopicItem.TopicViewHolder>() {

    override fun getItemCount(): Int = topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordTopicItem.TopicViewHolder =
        KeywordTopicItem.TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a0d, parent, false)).apply {
            // Each holder keeps a reference back to this adapter.
            adapter3 = this@TopicListAdapter
        }

    override fun onBindViewHolder(holder: KeywordTopicItem.TopicViewHolder, position: Int) {
        // Position and keyword are set before bindData, so the holder carries the current row's
        // values when it binds.
        holder.position2 = position
        holder.keyWord = keyword
        holder.bindData(topics[position])
    }
}
