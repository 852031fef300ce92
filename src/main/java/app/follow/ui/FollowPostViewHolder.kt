/*
 * Base holder for follow-feed posts. Subclasses add media through addInflatedView and onBindModel.
 * The constructor inflates R.layout.rr at child index 1 of the content container and attaches a
 * horizontal topics list. bindExtras fills the repost header on every call, then stops unless
 * rebindRequired is set. Otherwise it binds the review and deleted notices, title, body, topics,
 * subclass media, first relationship card and mentions. For a repost, all of these except the
 * relationship card come from the original post. bind adds a post-show tracking event after the
 * parent's binding.
 */
package app.follow.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

import app.core2.UserManager
import app.click.PostClickDispatcher
import app.click.SwitchActivity
import app.click3.SwitchClickListener
import app.dispatch.MultiRunnable
import app.diagnostics2.ContentReporter
import app.topic.TopicEvents
import app.dialog4.TextHighlightUtils
import app.dialog4.setDebouncedClickListener

import mobi.renvitec.community.databinding.FollowPostBaseContentBinding
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.discover.follow.model.TopicFeedConverter
import mobi.renvitec.widget.layout.comments.sub.CommentContentInfo.TopicsAdapter

open class FollowPostViewHolder(parentView: View) : FollowPostHolder(parentView) {
    @JvmField val contentBinding: FollowPostBaseContentBinding
    protected val topicsAdapter = TopicsAdapter()

    private val titleMaxLines = 3

    init {
        val inflater = LayoutInflater.from(parentView.context)
        inflater.inflate(R.layout.rr, baseBinding.contentContainer, false).apply {
            baseBinding.contentContainer.addView(this, 1)
            contentBinding = FollowPostBaseContentBinding.bind(this)

            // topics
            contentBinding.topicsLayout.apply {
                // The topics row scrolls horizontally and keeps one adapter instance for the
                // holder's lifetime, and bindExtras swaps its items.
                layoutManager = LinearLayoutManager(parentView.context, RecyclerView.HORIZONTAL, false)
                adapter = topicsAdapter
            }
        }
    }

    override fun bind(dynamicModel: DynamicModel, index: Int) {
        super.bind(dynamicModel, index)
        // Tracking runs after super.bind, so it fires on each bind. The false flag is passed to
        // TopicFeedConverter as it stands.
        TopicEvents.trackPostShow(TopicFeedConverter.convert(dynamicModel, false))
    }

    override fun bindExtras(model: DynamicModel) {
        // repost
        if (!model.isRepost()) {
            contentBinding.repostView.hideRepostInfo()
        } else {
            // A repost with null or empty text shows the R.string.b3m text as its comment instead.
            val repostComment = model.content.orEmpty().ifEmpty { context.getString(R.string.b3m) }
            val originalPost = model.original
            if (originalPost == null) {
                // A repost whose original is null gets the deleted-post header, and no click
                // handlers are attached.
                contentBinding.repostView.showRepostDeleted(repostComment, model.mentionedUserInfo, true)
            } else {
                contentBinding.repostView.run {
                    val user = originalPost.user
                    val mentioneName = user?.nickname.orEmpty()
                    val isMentionedFollow = user?.isFollowing ?: false
                    val isOwner = user != null && user.id == UserManager.getUserId()
                    // Shows the original author's nickname (empty if there is no user) and follow
                    // state (false if there is no user) alongside the reposter's comment.
                    showRepost(
                        repostComment,
                        mentioneName,
                        isMentionedFollow,
                        model.mentionedUserInfo, true
                    )
                    // user handler
                    binding.tvUsername.setDebouncedClickListener {
                        // Each handler captures originalPost from this bind, and the listeners are
                        // replaced on every bind, so a recycled row never opens a stale post.
                        PostClickDispatcher(
                            originalPost,
                            PostClickDispatcher.USER_DETAIL
                        ).onClick()
                    }
                    // post handler
                    binding.contentBackground.setDebouncedClickListener {
                        PostClickDispatcher(originalPost, PostClickDispatcher.POST_DETAIL).onClick()
                    }
                    // follow handler
                    binding.tvRepostFollow.setDebouncedClickListener {
                        PostClickDispatcher(originalPost, PostClickDispatcher.FOLLOW_USER).onClick()
                    }
                }
            }
        }

        if (!rebindRequired) return

        // From here on, a repost shows the original post's content. For example, a repost of post
        // A shows A's title, text and topics under the reposter's header.
        val postToBindView = model.original ?: model
        // 内容需要审核
        contentBinding.needReviewLay.visibility = if (postToBindView.beNeedReview()) View.VISIBLE else View.GONE
        // 内容被删除
        contentBinding.beenDeletedLay.root.visibility = if (postToBindView.showBlockReason) View.VISIBLE else View.GONE
        // The report listener is attached even when the deleted notice is hidden. It reports the
        // post being shown, not the repost wrapper.
        contentBinding.beenDeletedLay.root.setDebouncedClickListener {
            ContentReporter.reportComment(
                it.context, postToBindView.id, 0, 0, ContentReporter.ReportType.ContentReportTypesPost
            )
        }

        // bind title & content
        val title = postToBindView.title
        val content = postToBindView.content

        if (title.isNullOrEmpty()) {
            contentBinding.titleTextView.visibility = View.GONE
        } else {
            contentBinding.titleTextView.visibility = View.VISIBLE
            contentBinding.titleTextView.clear()
            TextHighlightUtils.setEllipsizedTextSimple(
                contentBinding.titleTextView,
                "", postToBindView.title, titleMaxLines,
                context.getString(R.string.a00)
            )
        }

        if (content.isNullOrEmpty()) {
            // Clearing the text before hiding it stops a recycled row from keeping the previous
            // post's body.
            contentBinding.contentTextView.text = ""
            contentBinding.contentTextView.visibility = View.GONE
        } else {
            contentBinding.contentTextView.visibility = View.VISIBLE
            contentBinding.contentTextView.clear()
            TextHighlightUtils.setEllipsizedTextSimple(
                contentBinding.contentTextView,
                "", postToBindView.content, goneVisibility,
                context.getString(R.string.a00))
        }

        // bind topics
        val topics = postToBindView.topics
        if (topics.isNullOrEmpty()) {
            contentBinding.topicsLayout.visibility = View.GONE
        } else {
            contentBinding.topicsLayout.visibility = View.VISIBLE
            // The topics come from postToBindView, so a repost shows the original post's topics.
            topicsAdapter.items = postToBindView.topics
            // The whole topic list is refreshed because the item list is replaced wholesale.
            topicsAdapter.notifyDataSetChanged()
        }

        // Subclass hook for media, called with the same post as the text above. It runs after
        // topics and before the relationship card.
        onBindModel(postToBindView)

        // relationships
        val worksView: View = contentBinding.worksLay.root
        // Relationships come from model, not postToBindView, so a repost shows its own
        // relationship. Only the first entry is shown, and a null or empty list hides the card.
        model.relationships?.takeIf { it.isNotEmpty() }?.let { relationships ->
            relationships.first().let {
                worksView.findViewById<SimpleDraweeView>(R.id.az1).setImageURI(it.imageUrl)
                worksView.findViewById<TextView>(R.id.czf).text = it.title
                worksView.findViewById<TextView>(R.id.cuy).text = it.hotNumber
                // The type name gets a " · " prefix so it reads after the hot number, e.g. "Novel"
                // becomes " · Novel".
                worksView.findViewById<TextView>(R.id.czr).text = " · ${it.typeName}"
                worksView.setDebouncedClickListener(SwitchClickListener(it, SwitchActivity.CLICK_WORK_RELATIONSHIP))
                worksView.visibility = View.VISIBLE
            }
        } ?: run { worksView.visibility = View.GONE }

        // bind mentionedUsers
        val contentTextView: TextView = contentBinding.contentTextView
        // Mentions come from the post whose text is shown, so for a repost they come from the
        // original post.
        val mentionedUserInfo = postToBindView.mentionedUserInfo
        if (!mentionedUserInfo.isNullOrEmpty()) {
            contentTextView.post(MultiRunnable(contentTextView, mentionedUserInfo, 8))
        }
    }

    /**
     * Adds a subclass view to the LinearLayout R.id.b77 at child index 3 and returns it. That
     * layout must already hold at least three children. Subclass property initializers call this
     * after this class's init has run, so contentBinding exists by then.
     */
    fun addInflatedView(@LayoutRes layoutId: Int): View {
        return (itemView.findViewById<LinearLayout>(R.id.b77))
            .run {
                LayoutInflater.from(this@FollowPostViewHolder.context2).inflate(layoutId, this, false).apply {
                    addView(this, 3)
                }
            }
    }
}
