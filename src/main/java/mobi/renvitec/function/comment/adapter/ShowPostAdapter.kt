package mobi.renvitec.function.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nav.Router
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.topic.TopicFeedData

/**
 * A horizontal row of post cards: the post's title (or, without one, its text), its text, first
 * picture and author. A tap opens the post, with [sourcePage] as the previous page. [sourceId] is
 * the id of the content the row is shown with, when there is one. Null colours keep the layout's
 * own text colours.
 */
class ShowPostAdapter(
    private val titleColor: Int? = null,
    private val contentColor: Int? = null,
    private val sourcePage: String,
    private val sourceId: Int? = null
) : RecyclerView.Adapter<ShowPostAdapter.PostCardHolder>() {

    private var posts: List<TopicFeedData> = emptyList()

    class PostCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.showPostTitle)
        val contentView: TextView = view.findViewById(R.id.showPostContent)
        val imageView: SimpleDraweeView = view.findViewById(R.id.showPostImage)
        val authorView: TextView = view.findViewById(R.id.showPostAuthor)
    }

    fun setData(data: List<TopicFeedData>) {
        posts = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = posts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostCardHolder =
        PostCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_show_post, parent, false))

    override fun onBindViewHolder(holder: PostCardHolder, position: Int) {
        val post = posts[position]
        holder.titleView.text = if (post.title.isNullOrEmpty()) post.content else post.title
        holder.contentView.text = post.content
        holder.contentView.visibility = if (post.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleColor?.let { holder.titleView.setTextColor(it) }
        contentColor?.let {
            holder.contentView.setTextColor(it)
            holder.authorView.setTextColor(it)
        }
        val image = post.images?.firstOrNull()
        holder.imageView.visibility = if (image == null) View.GONE else View.VISIBLE
        holder.imageView.setImageURI(image?.imageMiddleUrl ?: image?.originalUrl)
        holder.authorView.text = post.user?.nickname
        holder.itemView.setOnClickListener {
            val clickUrl = post.itemClickUrl ?: return@setOnClickListener
            Router.openUrlWithPrevPage(it.context, clickUrl, sourcePage)
        }
    }
}
