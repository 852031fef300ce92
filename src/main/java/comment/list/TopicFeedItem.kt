/*
 * Binds one topic-feed post into a recycled row: the author, the first topic, a media preview or
 * text card, a status tag, a review banner and the like control. The user, topic, media and tag
 * views get their visibility set on both branches, so a reused row does not keep the previous
 * post's state. Media is chosen in order: the video cover first, then the first image, and
 * otherwise a gradient text card. Taps on the row, avatar, topic and like button go either to
 * Router calls or to separate listener classes.
 */
package comment.list

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import app.adapter.BaseBinderAdapter
import app.adapter.BinderViewHolder
import app.reader.ReaderTextUtils
import app.util2.AppHelper
import app.util2.ImageLoader
import app.nav.Router
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.LayoutPostItemWithTopicBinding
import mobi.renvitec.widget.function.topic.TopicFeedData

class TopicFeedItem(
    textColor: Int? = null,
    textColor50: Int? = null,
    sourceDetail: String? = null,
    sourceContentId: Int? = null,
) :
    BaseBinderAdapter<TopicFeedData>(
        R.layout.a8t,
        { index: Int, data: TopicFeedData, view: View, holder: BinderViewHolder ->
            val binding = LayoutPostItemWithTopicBinding.bind(view)
            /**
             * The whole row opens topic detail, using the source values, data and index captured
             * at this bind.
             */
            view.setOnClickListener(TopicDetailClickListener(sourceDetail, sourceContentId, data, index))

            val user = data.user

            /**
             * The colours are applied only when given; a null leaves the colours from the layout.
             */
            if (textColor != null) {
                binding.nicknameTextView.setTextColor(textColor!!)
            }
            if (textColor50 != null) {
                binding.likeButton.setColor(textColor50!!)
            }

            /**
             * With no user, the avatar, its click listener and the nickname are all cleared, so no
             * earlier author stays visible.
             */
            if (user != null) {
                binding.userHeaderView.loadAvatar(user.imageUrl, user.avatarBoxUrl)
                // Only a positive id opens a profile; an id of 0 or below removes the avatar
                // click.
                if (user.id > 0L) {
                    binding.userHeaderView.setOnClickListener { Router.openUserProfile(it.context, user.id) }
                } else {
                    binding.userHeaderView.setOnClickListener(null)
                }

                binding.nicknameTextView.text = user.nickname
            } else {
                binding.userHeaderView.loadAvatar(null, null)
                binding.userHeaderView.setOnClickListener(null)
                binding.nicknameTextView.text = ""
            }

            val topics = data.topics
            /**
             * Only the first topic is shown and opened. INVISIBLE keeps the topic's space in the
             * layout, while GONE would remove it.
             */
            if (!topics.isNullOrEmpty()) {
                binding.topicLayout.visibility = View.VISIBLE
                binding.topicTextView.text = data.topics[0].name
                binding.topicLayout.setOnClickListener { Router.openNovelById(topics[0].id) }
            } else {
                binding.topicLayout.visibility = View.INVISIBLE
            }

            /**
             * Clips the preview image to the rounded outline.
             */
            binding.imageView.outlineProvider = RoundCornerOutline()
            binding.imageView.clipToOutline = true
            /**
             * A video takes precedence over images: its cover goes in imageView, the play icon
             * shows, and the image-count badge is hidden.
             */
            if (data.video != null) {
                binding.imageView.visibility = View.VISIBLE
                binding.videoIconTextView.visibility = View.VISIBLE

                if (TextUtils.isEmpty(data.video.imageUrl)) {
                    // An empty cover URL shows a fixed local resource URI instead.
                    binding.imageView.setImageURI("res:///2131232649")
                } else {
                    ImageLoader.loadAnimated(binding.imageView, data.video.imageUrl, true)
                }
                binding.imgContentTextView.visibility = View.GONE
                // The content is hidden when it is null, empty, or made only of characters at or
                // below a space; for example, "  \n" trims to empty and is hidden.
                binding.contentTextView.visibility = if (TextUtils.isEmpty(data.content?.trim { it <= ' ' })) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.contentTextView.text = data.content
                binding.imageCountLayout.visibility = View.GONE
            } else {
                // Without a video object, the play icon still shows when data.type is 4.
                binding.videoIconTextView.visibility =
                    if (data.type == 4) View.VISIBLE else View.GONE

                // Image posts show the first image's originalUrl as the preview.
                if (data.images?.isNotEmpty() == true) {
                    binding.imageView.visibility = View.VISIBLE
                    ImageLoader.loadAnimated(binding.imageView, data.images?.get(0)?.originalUrl, true)
                    val url = data.images?.get(0)?.originalUrl
                    binding.imgContentTextView.visibility = View.GONE
                    binding.contentTextView.visibility = if (TextUtils.isEmpty(data.content?.trim { it <= ' ' })) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    binding.contentTextView.text = data.content

                    // With more than one image in the list, the badge shows the list size; a
                    // single image hides it.
                    if (data.images?.size!! > 1) {
                        binding.imageCountLayout.visibility = View.VISIBLE
                        binding.imageCountTextView.text = data.images?.size.toString()
                    } else {
                        binding.imageCountLayout.visibility = View.GONE
                    }

                    // When imagesCount exceeds the list size, this overrides the check above. For
                    // example, 1 loaded image with imagesCount 5 shows "5", while 3 images with
                    // imagesCount 3 keep "3".
                    if (data.imagesCount?.toLong()!! > data.images!!.size) {
                        binding.imageCountLayout.visibility = View.VISIBLE
                        binding.imageCountTextView.text = data.imagesCount.toString()
                    }

                } else {
                    // Text-only post: the content moves into imgContentTextView, which is drawn on
                    // a gradient card.
                    binding.imageCountLayout.visibility = View.GONE
                    binding.imageView.visibility = View.GONE
                    binding.contentTextView.visibility = View.GONE
                    binding.imgContentTextView.visibility = View.VISIBLE
                    binding.imgContentTextView.text = data.content
                    val background = binding.imgContentTextView.background
                    // text-only posts fall back to a default gradient
                    if (data.backgroundColor == null) {
                        // Missing colours are written into data itself, so later binds of the same
                        // item reuse these two defaults.
                        data.backgroundColor = mutableListOf()
                        data.backgroundColor?.add("#5aa8Dc")
                        data.backgroundColor?.add("#a1ceed")
                    }
                    // The colours apply only when the background is a GradientDrawable and the
                    // list holds at least two entries; only the first two entries are used.
                    if (background is GradientDrawable) {
                        if (data.backgroundColor != null && data.backgroundColor!!.size > 1) {
                            // mutate() keeps this colour change from spreading to other views that
                            // share the same drawable state.
                            val drawable = background.mutate()
                            // Strings that cannot be parsed fall back to the fixed ARGB defaults
                            // passed alongside them.
                            val startColor =
                                ReaderTextUtils.parseColorOrDefault(data.backgroundColor!![0], 0xFF5AA8DC.toInt())
                            val endColor =
                                ReaderTextUtils.parseColorOrDefault(data.backgroundColor!![1], 0xFFA1CEED.toInt())
                            (drawable as GradientDrawable).colors = intArrayOf(startColor, endColor)
                            binding.imgContentTextView.background = drawable
                        }
                    }
                }
            }
            /**
             * The tag background is mutated before being recoloured so that rows do not share one
             * tint; the cast requires a GradientDrawable background.
             */
            val drawable = binding.tagTextView.background.mutate() as GradientDrawable
            /**
             * Top alone shows TOP. Excellent alone shows the ag_ string. Both show that string
             * plus " TOP" with the top colour. Neither hides the tag.
             */
            if (data.isTop && !data.isExcellent) {
                binding.tagTextView.visibility = View.VISIBLE
                binding.tagTextView.text = "TOP"
                drawable.setColor(AppHelper.getColor(R.color.tw));
            } else if (data.isExcellent && !data.isTop) {
                binding.tagTextView.visibility = View.VISIBLE
                binding.tagTextView.setText(R.string.ag_)
                drawable.setColor(AppHelper.getColor(R.color.tv));
            } else if (data.isExcellent && data.isTop) {
                binding.tagTextView.visibility = View.VISIBLE
                binding.tagTextView.setText(R.string.ag_)
                binding.tagTextView.text = binding.tagTextView.text.toString() + " TOP"
                drawable.setColor(AppHelper.getColor(R.color.tw));
            } else {
                binding.tagTextView.visibility = View.GONE
            }
            if (data.beNeedReview()) {
                binding.reviewLayout.visibility = View.VISIBLE
            } else {
                binding.reviewLayout.visibility = View.GONE
            }

            binding.likeButton.setLikeIconTextSize(19)
            binding.likeButton.setLikeCountTextSize(13)

            /**
             * The count and the liked state are read fresh from data on every bind.
             */
            binding.likeButton.setLikeCount(data.likeCount)
            binding.likeButton.setLiked(data.isLiked, true)
            binding.likeButton.setOnClickListener(TopicLikeClickListener(data, holder, index))
        })
