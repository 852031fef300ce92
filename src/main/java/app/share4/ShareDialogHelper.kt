/*
 * Builds the entries for the share panel and opens it for topic feed items and comment posts.
 * buildShareChannels turns one piece of content into the list of share channels.
 * showTopicShareDialog and showPostShareDialog each feed it their own data. showPostShareDialog
 * also builds a second row of post actions from the user's ownership and permissions. Both pass
 * the rows and a ShareListener to ShareBottomSheetFragment.show.
 */
package app.share4

import android.content.Context

import androidx.fragment.app.FragmentActivity
import app.core.AppUtils
import app.share3.generateShareChannelInfo

import app.comment3.Comment
import app.common.buildCommunityPostLink
import app.common.findActivity
import app.core2.UserManager
import app.common.CommonUtils
import app.share.channel.ChatShareChannel
import app.share.channel.ClipboardShareChannel
import app.share.channel.FacebookShareChannel
import app.share.channel.InstagramShareChannel
import app.share.channel.TrendShareChannel
import app.share.channel.WhatsAppShareChannel
import app.topic3.isTypeFour

import belnotra.BasePageActivity

import com.toon.novel.ease.R

import app.share.listener.ShareListener

import mobi.renvitec.share.models.ChatShareContent
import mobi.renvitec.share.models.ShareChannelInfo
import mobi.renvitec.share.models.ShareContent
import mobi.renvitec.widget.function.topic.TopicFeedData

import share.action.BlockShareAction
import share.action.ConfirmDialogAction
import share.action.OpenShareDialogAction
import share.action.PostStatusAction
import share.action.RemoveTopicAction
import share.action.ReportContentAction

object ShareDialogHelper {

    /**
     * Returns entries for chat single, chat group, Facebook, Instagram, WhatsApp and clipboard, in
     * that order, and prepends trend when hideTrend is false. For example, hideTrend = false gives
     * 7 items with trend at index 0, while true gives 6.
     */
    fun buildShareChannels(
        imgUrl: String?,
        content: String?,
        clickUrl: String?,
        url: String?,
        subTitle: String?,
        userId: Long,
        postId: Int,
        hideTrend: Boolean,
        hideTopicChoose: Boolean
    ): List<ShareChannelItem<*>> {
        // 分享到聊天的使用ChatShareContent, 其他渠道使用ShareContent
        val shareContent = ShareContent()
        shareContent.imgUrl = imgUrl
        shareContent.content = content
        shareContent.url = url
        shareContent.hideTopicChoose = hideTopicChoose
        // A null subTitle is stored as an empty user_name; user_id and post_id are stored as
        // given.
        shareContent.addCustomData("user_name", subTitle ?: "");
        shareContent.addCustomData("user_id", userId);
        shareContent.addCustomData("post_id", postId);


        // content becomes the chat title, and clickUrl goes only into the chat content, while url
        // goes only into shareContent.
        val chatContent = ChatShareContent()
        chatContent.imgUrl = imgUrl
        chatContent.clickUrl = clickUrl
        chatContent.title = content
        chatContent.subTitle = subTitle

        // Both chat entries share one chatContent instance and differ only in ChatShareChannel's
        // constructor argument; every other entry shares shareContent.
        val shareChannels = mutableListOf(
            ShareChannelItem(
                ShareChannelInfo("chatsingle", R.drawable.auy, R.string.b73),
                ChatShareChannel(),
                chatContent
            ),
            ShareChannelItem(
                ShareChannelInfo("chatgroup", R.drawable.auw, R.string.b72),
                ChatShareChannel(true),
                chatContent
            ),
            ShareChannelItem(
                generateShareChannelInfo("facebook"),
                FacebookShareChannel(),
                shareContent
            ),
            ShareChannelItem(
                generateShareChannelInfo("instagram"),
                InstagramShareChannel(),
                shareContent
            ),
            ShareChannelItem(
                generateShareChannelInfo("whatsapp"),
                WhatsAppShareChannel(),
                shareContent
            ),
            ShareChannelItem(
                ShareChannelInfo("clipboard", R.drawable.av7, R.string.b74),
                ClipboardShareChannel(),
                shareContent
            )
        )

        // Inserting at index 0 shifts the other six entries down, so trend is shown first in the
        // row.
        if (!hideTrend) {
            shareChannels.add(
                0, ShareChannelItem(
                    ShareChannelInfo("trend", R.drawable.ave, R.string.b7b),
                    TrendShareChannel(),
                    shareContent
                )
            )
        }
        return shareChannels
    }

    fun showTopicShareDialog(context: Context, data: TopicFeedData) {
        val activity = findActivity(context)
        // Only a BasePageActivity opens the panel; any other context returns without showing
        // anything.
        if (activity is BasePageActivity) {
            val fragmentManager = activity.supportFragmentManager ?: return

            // Topic items always hide trend. Missing user data falls back to an empty nickname and
            // user id 0.
            val shareChannels = buildShareChannels(
                imgUrl = CommonUtils.getShareImageUrl(data),
                content = data.content ?: "",
                clickUrl = data.itemClickUrl,
                url = buildCommunityPostLink(data.id, data.isTypeFour, context, needCommand = false),
                subTitle = data.user?.nickname ?: "",
                userId = data.user?.id ?: 0,
                postId = data.id,
                hideTrend = true,
                hideTopicChoose = !data.canRepostToOtherTopic
            )

            // The empty second list makes the panel hide its action row and the divider.
            ShareBottomSheetFragment.show(
                fragmentManager,
                shareChannels,
                emptyList(),
                TopicShareCallback(data)
            )
        }
    }

    /**
     * Ignores start, cancel and failure, and on success only branches on the channel id.
     */
    class TopicShareCallback(data: TopicFeedData) : ShareListener {
        override fun onShareStart(id: String?) {}

        override fun onShareCancel(id: String?) {}

        override fun onShareFail(id: String?, message: String?) {}

        override fun onShareSuccess(id: String?, result: Any?) {
            when (id) {
                "clipboard" -> {
                }
                "post_status" -> {
                    val action = result as? PostStatusAction
                }
            }
        }

    }

    /**
     * Share content comes from the original post when post is a special type, but ownership,
     * permissions and ids for the action row are all read from post itself.
     */
    fun showPostShareDialog(activity: FragmentActivity, post: Comment, callback: ShareListener?) {
        val fragmentManager = activity.supportFragmentManager
        var sourcePost: Comment? = post
        if (post.isSpecialType()) {
            sourcePost = post.origin
        }
        // If a special-type post has no origin, the channel row is empty and the panel hides it.
        val shareChannels = sourcePost?.let {
            // The post counts as the user's own if either the shown post or its source was written
            // by the current user.
            val hasSelfPost = post.user?.id == UserManager.getUserId() || it.user?.id == UserManager.getUserId()
            // Trend is hidden in the single-column feed (no double-column topic layout) or when the
            // post is the current user's own.
            val isAdmin = !AppUtils.isDoubleColumnTopic() || hasSelfPost
            buildShareChannels(
                imgUrl = CommonUtils.getShareImageUrlFromPost(it),
                content = it.content ?: "",
                clickUrl = it.clickUrl,
                url = buildCommunityPostLink(it.id, it.type == 4, activity, needCommand = false),
                subTitle = it.user?.nickname?: "",
                userId = it.user?.id?: 0,
                postId = it.id,
                hideTrend = isAdmin,
                hideTopicChoose = !it.canRepostToOtherTopic
            )
        } ?: emptyList()
        // When post.user is null the id is null, so the post is treated as not own unless
        // getUserId() also returns null.
        val isOwn = post.user?.id == UserManager.getUserId()

        // Actions are added in a fixed order: report, delete, excellent toggle, remove from topic,
        // block.
        val actions = mutableListOf<ShareChannelItem<*>>()

        // 不是自己的, 添加 "举报"操作
        if (!isOwn) {
            val postId = post.id
            // Report, delete and block carry only the post id as content, while the excellent and
            // remove actions carry the whole Comment.
            actions.add(
                ShareChannelItem(
                    ShareChannelInfo(null, R.drawable.avb, R.string.b3i),
                    ReportContentAction(),
                    postId
                )
            )
        }
        //判断对象中的userPostPermissions是否包含delete。
        if (post.userPostPermissions?.contains("delete") == true) {
            actions.add(
                ShareChannelItem(
                    ShareChannelInfo(
                        null,
                        R.drawable.auz,
                        R.string.xq
                    ),
                    ConfirmDialogAction(),
                    post.id
                )
            )
        }
        // Added once if any topic grants either excellent or cancel_excellent; a null topics list
        // adds nothing.
        if (post.topics?.any {
                it.userTopicPermissions?.permissions?.contains("excellent") == true
                        ||
                        it.userTopicPermissions?.permissions?.contains("cancel_excellent") == true
            } == true) {
            actions.add(
                ShareChannelItem(
                    ShareChannelInfo(
                        null,
                        R.drawable.av1,
                        R.string.b7j
                    ),
                    OpenShareDialogAction(),
                    post
                )
            )
        }
        // Requires both a non-empty topicsCanRemove list and the remove permission on the post.
        if (!post.topicsCanRemove.isNullOrEmpty()) {
            if (post.userPostPermissions?.contains("remove") == true) {
                actions.add(
                    ShareChannelItem(
                        ShareChannelInfo(
                            null,
                            R.drawable.ava,
                            R.string.b7_
                        ),
                        RemoveTopicAction(),
                        post
                    )
                )
            }
        }

        // 自己的帖子不能屏蔽
        if (post.user?.id != UserManager.getUserId()) {
            // This is the same ownership test as isOwn, so block appears exactly when report does.
            val postId = post.id
            actions.add(
                ShareChannelItem(
                    ShareChannelInfo(null, R.drawable.auv, R.string.b37),
                    BlockShareAction(),
                    postId
                )
            )
        }

        // The channel list may be empty when there is no origin, and actions is empty for the
        // user's own post with no permissions; the fragment hides either empty row.
        ShareBottomSheetFragment.show(
            fragmentManager,
            shareChannels,
            actions,
            PostShareCallback(activity, post, callback)
        )
    }


    class PostShareCallback(
        private val activity: FragmentActivity,
        post: Comment,
        private val callback: ShareListener?
    ) : ShareListener {
        /**
         * Pass-through calls; with no caller listener these events do nothing.
         */
        override fun onShareStart(id: String?) {
            callback?.onShareStart(id)
        }

        override fun onShareCancel(id: String?) {
            callback?.onShareCancel(id)
        }

        override fun onShareFail(id: String?, message: String?) {
            callback?.onShareFail(id, message)
        }

        override fun onShareSuccess(id: String?, result: Any?) {
            // activity.finish() runs before the caller is notified, so the caller's onShareSuccess
            // sees an activity that is already finishing.
            when (id) {
                "block", "delete" -> activity.finish()
                "post_status" -> {
                    val action = result as? PostStatusAction
                }
                "clipboard" -> {

                }
            }
            callback?.onShareSuccess(id, result)
        }
    }
}
