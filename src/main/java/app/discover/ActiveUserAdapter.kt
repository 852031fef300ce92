/*
 * Shows a paged list of ranked users, each row carrying a rank badge or number, a user header with
 * a follow button, and a horizontal strip of that user's popular posts. ActiveUserAdapter casts
 * every paged item to HotTopicListResponse.HotTopicItem and hands it to ActiveUserViewHolder. That
 * holder builds one nested PopularPostsAdapter in its init and, on each bind, replaces that
 * adapter's posts and hasContent flag. The nested adapter sizes each post card from the screen
 * width and picks the image, video or text layout from the post's type. ActiveUserDiffCallback
 * decides which paged items are the same user and when a row must be rebound.
 */
package app.discover

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings2.OnClickDispatch
import com.toon.novel.ease.R
import mobi.renvitec.community.databinding.ActiveUserListVhBinding
import mobi.renvitec.community.databinding.ActiveUserPostItemBinding
import mobi.renvitec.widget.function.topic.TopicFeedData
import models.HotTopicListResponse
import androidx.paging.PagingDataAdapter
import app.reader.ReaderTextUtils
import app.topic.TopicEvents
import app.util2.ScreenUtils
import app.util2.ImageLoader
import app.paging2.BaseViewHolder

/**
 * Items are typed Any, but both the bind path and the diff callback cast them to HotTopicItem, so
 * the paging source must supply only that type.
 */
class ActiveUserAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(
        ActiveUserDiffCallback()
) {
    /**
     * getItem returns null for paging placeholders; bindData then returns early without touching
     * the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActiveUserViewHolder).bindData(getItem(position) as HotTopicListResponse.HotTopicItem?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type, so every row inflates R.layout.b3 with the parent's
        // context.
        return ActiveUserViewHolder(rootView = LayoutInflater.from(parent.context).inflate(R.layout.b3, parent, false))
    }

    internal class ActiveUserViewHolder(
            val rootView: View
    ) : BaseViewHolder(rootView) {

        val binding: ActiveUserListVhBinding = ActiveUserListVhBinding.bind(rootView)

        /**
         * Runs once per holder, so the layout manager, nested adapter and spacing decoration are
         * set up once and reused across binds; adding the decoration in bindData instead would
         * stack another offset on every rebind.
         */
        init {
            binding.postRecyclerView.layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)
            binding.postRecyclerView.adapter = PopularPostsAdapter()
            binding.postRecyclerView.addItemDecoration(PopularPostSpacing())
        }

        fun bindData(item: HotTopicListResponse.HotTopicItem?) {
            item ?: return

            with(binding) {
                // The top three get a ranking icon, the others their number
                if (item.rank <= 3) {
                    topThreeRankingIcon.visibility = View.VISIBLE
                    rankingNum.visibility = View.GONE
                    // Ranks 1, 2 and 3 each map to their own drawable, while ranks above 3 take
                    // the else branch: rank 7, for example, hides the icon and shows the text "7".
                    when (item.rank) {
                        1 -> topThreeRankingIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ahr, null))
                        2 -> topThreeRankingIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ahs, null))
                        3 -> topThreeRankingIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.aht, null))
                    }
                } else {
                    topThreeRankingIcon.visibility = View.GONE
                    rankingNum.visibility = View.VISIBLE
                    rankingNum.text = item.rank.toString()
                }

                // The header gets the whole item, the follow button state is driven by the item's
                // id and isFollowing flag, and a click passes the item with the source label
                // "ActiveUserList".
                commentTopInfo.bindUser(item, false, false, "")
                commentTopInfo.updateFollowButton(true, item.id, item.isFollowing)
                commentTopInfo.followButton.setOnClickListener { commentTopInfo.followUser("ActiveUserList", item) }
                // The item is kept on the row view's tag so that code holding only the view can
                // read which user it shows.
                this@ActiveUserViewHolder.rootView.tag = item

                // The init block always installs a PopularPostsAdapter, so this cast only fails if
                // the adapter was replaced elsewhere, and then the post strip is left unbound.
                val adapter = postRecyclerView.adapter as? PopularPostsAdapter
                adapter ?:return
                val popularPosts = item.popularPosts
                // hasContent is true only when this user's posts include text. A null list, or
                // posts without text, set it false.
                adapter.hasContent = popularPosts?.any { !it.content.isNullOrEmpty() } == true
                adapter.notifyDataSetChanged()
                // The nested adapter reads this list on each of its binds, so a recycled row shows
                // the posts of the user last bound to it.
                adapter.posts = popularPosts
            }
        }

        /**
         * Only the first card is offset, giving the strip a leading 16 dp margin; later cards get
         * no extra offset from this decoration.
         */
        class PopularPostSpacing : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Left inset before the first post only
                if (position == 0) {
                    outRect.left = ScreenUtils.dpToPx(16)
                }
            }
        }

        /**
         * Keeps only what the parent row pushes in: posts is replaced on every user bind, and
         * hasContent decides subtitle visibility for all cards in the strip.
         */
        class PopularPostsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            var posts: List<TopicFeedData>? = null
            var hasContent: Boolean = false

            /**
             * A null list, as for a user with no popular posts, yields zero cards.
             */
            override fun getItemCount() = posts?.size ?: 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return PopularPostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.b4, parent, false))
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val data = posts?.get(position)

                with((holder as PopularPostViewHolder).binding) {
                    val screenWidth = ScreenUtils.getScreenWidthWithContext2(root.context)
                    root.updateLayoutParams {
                        // Each card is a fixed fraction of the screen. For example, a 1080 px wide
                        // screen gives 1080 / 3.5 = 308.57, truncated to 308 px, so about three
                        // and a half cards fit at once.
                        width = (screenWidth / 3.5f).toInt()
                    }

                    val width = root.layoutParams.width
                    titleFrame.updateLayoutParams {
                        // The title frame's height copies the card width just set, making it
                        // square, e.g. 308 x 308 px.
                        height = width
                    }

                    // Type 1 shows an image or, with no images, a text card. Types 2 and 3 show
                    // the video overlay with the video's thumbnail, and type 4 shows the video
                    // overlay over the first image. Only types 2 to 4 report a post show to
                    // TopicEvents.
                    when (data?.type) {
                        1 -> {
                            // A null data gives a null type, which never matches 1, 2, 3 or 4, so
                            // the !! in each branch cannot throw.
                            val post = data!!
                            if (post.images.isNullOrEmpty()) {
                                // Text-only post on a gradient background
                                videoLay.visibility = View.GONE
                                imgView.visibility = View.GONE
                                imgFrame.visibility = View.GONE
                                textLay.visibility = View.VISIBLE
                                textLay.text = post.content
                                // mutate() stops the color change from being shared with other
                                // views inflated from the same background drawable, so each card
                                // can carry its own gradient.
                                val background = textLay.background?.mutate()
                                // Posts without colors get the default pair written back into the
                                // post itself, so later binds of the same post find it already
                                // set.
                                if (post.backgroundColor == null) {
                                    post.backgroundColor = ArrayList<String>().apply {
                                        add("#5aa8Dc")
                                        add("#a1ceed")
                                    }
                                }
                                // Two colors are needed because indices 0 and 1 are both read;
                                // each is parsed with a fallback equal to the default pair, and a
                                // background that is not a GradientDrawable is left as is.
                                if (background is GradientDrawable &&
                                        (post.backgroundColor?.size ?: 0) > 1) {
                                    background.colors = intArrayOf(
                                            ReaderTextUtils.parseColorOrDefault(post.backgroundColor?.get(0), 0xFF5AA8DC.toInt()),
                                            ReaderTextUtils.parseColorOrDefault(post.backgroundColor?.get(1), 0xFFA1CEED.toInt()))
                                }
                                // The content is already shown in textLay, so the subtitle gets
                                // only a two-line blank filler instead of repeating it.
                                tvSubtitle.text = " \n "
                            } else {
                                videoLay.visibility = View.GONE
                                imgView.visibility = View.VISIBLE
                                imgFrame.visibility = View.VISIBLE
                                textLay.visibility = View.GONE
                                // images is non-empty in this branch, so index 0 exists and its
                                // originalUrl is loaded.
                                ImageLoader.loadAnimated(imgView, post.images?.get(0)?.originalUrl, true)
                                tvSubtitle.text = post.content
                            }
                        }
                        2, 3 -> {
                            val post = data!!
                            videoLay.visibility = View.VISIBLE
                            imgView.visibility = View.VISIBLE
                            imgFrame.visibility = View.VISIBLE
                            textLay.visibility = View.GONE

                            TopicEvents.trackPostShow(post)

                            val video = post.video
                            if (video != null && !TextUtils.isEmpty(video.imageUrl)) {
                                // The thumbnail comes from the video's imageUrl when it is
                                // non-empty; otherwise a fixed resource URI is loaded into
                                // imgView.
                                ImageLoader.loadAnimated(imgView, post.video.imageUrl, true)
                            } else {
                                imgView.setImageURI("res:///2131232649")
                            }

                            tvSubtitle.text = post.content
                        }
                        4 -> {
                            val post = data!!
                            videoLay.visibility = View.VISIBLE
                            imgView.visibility = View.VISIBLE
                            imgFrame.visibility = View.VISIBLE
                            textLay.visibility = View.GONE

                            TopicEvents.trackPostShow(post)
                            ImageLoader.loadAnimated(imgView, post.images?.get(0)?.originalUrl, true)
                            tvSubtitle.text = post.content
                        }
                    }
                    // Subtitles show only when this user's posts have text, so all cards in the
                    // row share one layout.
                    tvSubtitle.visibility = if (hasContent) View.VISIBLE else View.GONE
                    // The click handler is rebuilt on every bind with the current post and
                    // position, so a recycled card does not keep a previous post as its target.
                    holder.itemView.setOnClickListener(OnClickDispatch(data, position, 2))
                }
            }

            internal inner class PopularPostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
                val binding = ActiveUserPostItemBinding.bind(view)
            }
        }
    }

    internal class ActiveUserDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as HotTopicListResponse.HotTopicItem
            newItem as HotTopicListResponse.HotTopicItem
            // A row counts as the same user when both nickname and imageUrl match. The id is
            // compared only in areContentsTheSame, so two entries with the same nickname and
            // avatar but different ids are treated as one item whose contents changed.
            return oldItem.nickname == newItem.nickname && oldItem.imageUrl == newItem.imageUrl
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as HotTopicListResponse.HotTopicItem
            newItem as HotTopicListResponse.HotTopicItem
            // Ids, rank and follow state are compared, so a change in any of them rebinds the row.
            return oldItem.id == newItem.id && oldItem.rank == newItem.rank &&
                    oldItem.isFollowing == newItem.isFollowing
        }
    }
}
