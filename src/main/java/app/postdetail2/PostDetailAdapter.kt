package app.postdetail2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import app.callbacks3.SupportResponse
import app.comment3.Comment
import app.fiction.model.DraftImage
import app.core2.UserManager
import app.feed.model.RepostCommentItem
import app.fiction.model.CollectionListResponse
import app.nav.Router
import app.paging2.BaseViewHolder
import app.permission.CommentPermissions
import app.ui3.ClickHandler2
import app.util2.ApiRequests
import app.util2.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import contribution.aitool.ResultHandler
import mobi.renvitec.function.comment.view.DetailButoomItem
import mobi.renvitec.widget.layout.comments.sub.CommentContentInfo

/**
 * The post itself on the post detail page, one row under PostHeaderAdapter: title, text, images,
 * the reposted original, the like emotions and the like/comment footer. The row shows once
 * PostDetailLoadHandler has set postModel; emotionList comes from the page's emoji config request.
 */
class PostDetailAdapter(contentId: Int, val commentType: Int) : RecyclerView.Adapter<BaseViewHolder>() {

    /** The post's id, sent with likes and reported with emotion clicks. */
    @JvmField
    val postId: Int = contentId

    @JvmField
    var postModel: RepostCommentItem? = null

    /** The emotions a like can carry; without them the like area stays empty. */
    @JvmField
    var emotionList: CollectionListResponse? = null

    /** Gets the post when its footer's reply button is tapped. */
    @JvmField
    var onPostAction: ((Comment) -> Unit)? = null

    override fun getItemCount(): Int = if (postModel == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_post_detail_body, parent, false)
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val post = postModel ?: return
        val itemView = holder.itemView

        val content = itemView.findViewById<CommentContentInfo>(R.id.post_detail_content)
        content.titleView.text = post.title
        content.titleView.visibility = if (post.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The detail page shows the whole text, not the collapsed feed form.
        content.setContent(Int.MAX_VALUE, post.content, post.commentTopic, false, post.mentionedUserInfo)
        bindImages(content, post)

        bindOrigin(holder, post, position)

        // Liked posts show the chosen emotion, which cancels the like when tapped; others show the
        // emotions to like with.
        val likeArea = itemView.findViewById<View>(R.id.post_detail_like_area)
        val reaction = itemView.findViewById<SimpleDraweeView>(R.id.post_detail_reaction)
        likeArea.visibility = if (post.isLiked) View.GONE else View.VISIBLE
        reaction.visibility = if (post.isLiked) View.VISIBLE else View.GONE
        ImageLoader.loadAnimated(reaction, post.likeEmotionImageUrl, false)
        reaction.setOnClickListener(ClickHandler2(this, holder, 2))
        bindEmotionViews(itemView)

        val footer = itemView.findViewById<DetailButoomItem>(R.id.item_comment_like)
        val permissions = CommentPermissions().apply {
            isForPost = true
            canReply = true
        }
        footer.bindComment(false, permissions, post)
        footer.setupLike(permissions, post)
        @Suppress("UNCHECKED_CAST")
        footer.setOnReplyClickListener(ResultHandler(this, 1) as ResultCallback<Comment>)
    }

    /**
     * One image is shown whole; more show up to three thumbnails with the full count.
     */
    private fun bindImages(content: CommentContentInfo, post: Comment) {
        val images = post.images.orEmpty()
        val urls = if (images.size == 1) {
            listOf(images[0].originalUrl)
        } else {
            images.take(3).map { it.imageMinUrl }
        }
        val previews = images.map { variant ->
            DraftImage().apply {
                imageUrl = variant.originalUrl
                width = variant.width
                height = variant.height
            }
        }
        content.setImages(urls, images.size, previews, true)
    }

    /**
     * A repost shows its original's text; tapping it opens the original, and its author can be
     * followed from here.
     */
    private fun bindOrigin(holder: BaseViewHolder, post: RepostCommentItem, position: Int) {
        val originLayout = holder.itemView.findViewById<View>(R.id.post_detail_origin)
        val origin = post.origin
        if (origin == null) {
            originLayout.visibility = View.GONE
            return
        }
        originLayout.visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.post_detail_origin_text).text = origin.content
        originLayout.setOnClickListener(ClickHandler(this, post, 0))

        val follow = holder.itemView.findViewById<View>(R.id.post_detail_origin_follow)
        val user = origin.user
        // Hidden for the signed-in user's own posts and for authors already followed.
        if (user == null || user.isFollowing || user.id == UserManager.getUserId()) {
            follow.visibility = View.GONE
        } else {
            follow.visibility = View.VISIBLE
            follow.setOnClickListener(FollowClickListener(origin, this, position))
        }
    }

    /**
     * Fills the like area with one view per emotion (its image and like count); the emotion the
     * post was liked with is selected.
     */
    fun bindEmotionViews(itemView: View) {
        val container = itemView.findViewById<LinearLayout>(R.id.post_detail_like_area)
        container.removeAllViews()
        val emotions = emotionList?.data ?: return
        val inflater = LayoutInflater.from(itemView.context)
        for (emotion in emotions) {
            val emotionView = inflater.inflate(R.layout.item_post_detail_emotion, container, false)
            ImageLoader.loadAnimated(emotionView.findViewById(R.id.post_detail_emotion_image), emotion.imageUrl, false)
            emotionView.findViewById<TextView>(R.id.post_detail_emotion_count).text = emotion.likeCount.toString()
            emotionView.isSelected = postModel?.emotionId == emotion.id
            emotionView.setOnClickListener(ItemClickHandler(this, itemView, emotion, 0))
            container.addView(emotionView)
        }
    }

    /**
     * Likes the post with emotion (or without one), or takes the like back; LikeResultCallback
     * updates the post and the row when the server agrees.
     */
    fun requestLike(itemView: View, isLike: Boolean, emotion: CollectionListResponse.CollectionItem?) {
        val post = postModel ?: return
        val params = HashMap<String, String>()
        params["id"] = post.id.toString()
        if (emotion != null) {
            params["emotion_id"] = emotion.id.toString()
        }
        @Suppress("UNCHECKED_CAST")
        ApiRequests.post(
            if (isLike) "/api/post/like" else "/api/post/unLike",
            null,
            params,
            LikeResultCallback(isLike, this, emotion, itemView) as ApiRequests.ResponseListener<SupportResponse>,
            SupportResponse::class.java
        )
    }

    /** Opens the original of a reposted post; a post without one opens nothing. */
    fun sendOriginEvent(item: RepostCommentItem, context: Context) {
        val origin = item.origin ?: return
        Router.openPostDetail(context, origin.id, false, 0, false)
    }
}
