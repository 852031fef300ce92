/*
 * Serves many unrelated screens with one click listener: the type given at construction picks the
 * branch, and each branch casts target and extra to the classes it expects. The caller must pair
 * each type with matching objects, because a mismatch throws a ClassCastException at click time,
 * not when the listener is made. Most branches open a page through Router, forward the click to a
 * holder or listener, or hide a view and save a preference flag. Any type outside 0 to 10 goes to
 * the dialog positive-button branch.
 */
package app.ui3

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.toon.novel.ease.R
import app.core2.UserManager
import post.ui.PostFragment
import app.audio.effect.publishPostCoroutine
import app.ui.text.RunnableChain
import app.feed.model.ForumInfoResponse
import app.feed.model.RepostCommentItem
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.comic.grid.EpisodeViewHolder
import app.fiction.model.EpisodeListResponse
import app.comic.model.GrammarCheckResult
import app.common.CommonUtils
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.databinding.FragmentPostBinding
import mobi.renvitec.community.databinding.PostDetailLayoutHeaderBinding
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.discover.topic.activity.TopicHomeActivity
import mobi.renvitec.home.base.fragment.search.SearchRankingFragment
import mobi.renvitec.share.models.ShareContent
import belnotra.BasePageActivity
import mobi.renvitec.widget.layout.comments.sub.RepostContentView
import api.writing.RankingBoard
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.postdetail2.RepostCountListener
import app.editor.ProofreadCard
import app.home.suggestion.SuggestionHistoryViewHolder
import app.common.buildCommunityPostLink
import app.share.channel.TrendShareChannel
import home.SuggestionItem
import androidx.core.os.bundleOf
import app.util2.PrefsUtil
import java.util.LinkedList

class ClickHandler3(
    val target: Any?,
    val extra: Any?,
    val type: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 uses the holder only for its context. The profile opened is the rank
                // user's id, widened to Long.
                val holder = target as TopThreeRankAdapter.TopThreeViewHolder
                val rankUser = extra as RankingBoard.RankEntry.RankUser
                Router.openUserProfile(holder.getContext(), rankUser.id.toLong())
            }

            1 -> {
                val card = target as ProofreadCard
                card.matchListener.onMatchClick(extra as GrammarCheckResult.GrammarMatch)
            }

            2 -> {
                val post = target as RepostCommentItem
                val binding = extra as PostDetailLayoutHeaderBinding
                // Type 2 builds the share payload from the repost item. A post without a user is
                // still shared, with an empty name and user id 0.
                val shareContent = ShareContent()
                shareContent.imgUrl = CommonUtils.getShareImageUrlFromPost(post)
                shareContent.content = post.content
                // The link builder gets true as its flag only when the post type is 4, and no
                // command text is requested.
                shareContent.url = buildCommunityPostLink(post.id, post.type == 4, v.context, needCommand = false)
                shareContent.addCustomData("user_name", post.user?.nickname ?: "")
                shareContent.addCustomData("user_id", post.user?.id ?: 0L)
                shareContent.addCustomData("post_id", post.id)
                TrendShareChannel().share(v.context, shareContent, RepostCountListener(post, binding, post))
            }

            3 -> {
                val fragment = target as PostFragment
                val binding = extra as FragmentPostBinding
                // requestPublish runs on every click, but the publish below is launched only when
                // the audio detail is loaded.
                fragment.postViewModel.requestPublish()
                // Channels come from the selected state of the three share views, always in the
                // order facebook, instagram, whatsapp. The list is empty when none is selected.
                val shareChannels = LinkedList<String>()
                if (binding.facebookShareView.isSelected) {
                    shareChannels.add("facebook")
                }
                if (binding.instagramShareView.isSelected) {
                    shareChannels.add("instagram")
                }
                if (binding.whatsappShareView.isSelected) {
                    shareChannels.add("whatsapp")
                }
                val resultModel = fragment.postViewModel.audioDetail
                if (resultModel != null) {
                    val activity = fragment.requireActivity() as BasePageActivity
                    val topicIds = fragment.templateViewModel.selectedTopics.map { it.id.toString() }
                    // The publish runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed before it finishes. The literal 0 and the empty list
                    // are passed as they stand.
                    activity.lifecycleScope.launch {
                        publishPostCoroutine(activity, resultModel, 0, emptyList(), topicIds, shareChannels)
                    }
                }
                // The event is built on every click, whether or not the publish was launched. It
                // carries the fragment's template id, template type and tag ids.
                val templateId = fragment.templateId
                val contentType = fragment.templateType
                val tags = fragment.tagIds
                val event = EventReporter.EventBuilder("TopicAudioPublishClick")
                event.put("template_id", templateId)
                event.put("content_type", contentType)
                event.put("tags", tags)
                event.build()
            }

            4 -> {
                val holder = target as EpisodeViewHolder
                // Type 4 hands the click to the holder, together with the holder's own content
                // type and view type and the clicked episode.
                holder.onAudioClicked(
                    /* contentType = */ holder.contentType,
                    /* viewType = */ holder.viewType,
                    /* view = */ v,
                    /* episodeInfo = */ extra as EpisodeListResponse.EpisodeInfo
                )
            }

            5 -> {
                val contentView = target as RepostContentView
                val original = extra as DynamicModel
                Router.openUrlWithPrevPage(contentView.context, original.itemClickUrl, "discover-following")
            }

            6 -> {
                val activity = target as TopicHomeActivity
                // Type 6 accepts a null forum detail. If the user is signed in and no detail has
                // loaded, nothing happens after the report.
                val forumDetail = extra as ForumInfoResponse.ForumDetail?
                EventReporter.reportButtonClick("\u7533\u8bf7\u8bdd\u9898\u7ba1\u7406\u5458", bundleOf("topic_id" to activity.topicId.toString()))
                // Sign-in is checked first: a signed-out user is sent to sign-in even when the
                // detail has loaded.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(activity)
                } else if (forumDetail != null) {
                    // If admin places are still open, the apply URL opens. If they are full, an
                    // info dialog is shown instead, and its positive button calls
                    // onAdminFullConfirmed on the activity.
                    if (!forumDetail.isAdminFull) {
                        UrlHandlerRouter.getInstance().openUrlWithCallback(activity, forumDetail.adminApplyUrl, null)
                    } else {
                        val builder = InfoDialog.InfoDialogBuilder(activity)
                        builder.setTitle(R.string.bd1)
                        builder.setMessage(R.string.bd0)
                        builder.positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                            activity.onAdminFullConfirmed()
                        }
                        InfoDialog(builder).show()
                    }
                }
            }

            7 -> {
                (target as SearchRankingFragment).openRankingTopicPage(extra as String)
            }

            8 -> {
                // Type 8 accepts a null item, in which case Router.openUrl receives a null URL.
                val holder = target as SuggestionHistoryViewHolder
                val item = extra as SuggestionItem?
                Router.openUrl(holder.itemView.context, item?.clickUrl)
            }

            9 -> {
                // Type 9 uses only extra, and target is ignored.
                val switchTip = extra as View
                switchTip.visibility = View.GONE
                PrefsUtil.putBoolean("SP_KEY_GENDER_SWITCH_CLICKED", true)
            }

            10 -> {
                val guideView = target as View
                val chain = extra as RunnableChain
                // Type 10 saves the shown flag before notifying the chain, so whatever the chain
                // runs next already sees the flag set.
                guideView.visibility = View.GONE
                PrefsUtil.putBoolean("PARAM_HAS_SHOWN_GUIDE", true)
                chain.notifyParent()
            }

            else -> {
                // Every other type value is handled as the dialog's positive-text button: the
                // builder's positive listener runs first, then the dialog closes only if
                // autoDismiss is set.
                val dialog = target as InfoDialog
                @Suppress("UNCHECKED_CAST")
                val builder = extra as BaseDialogBuilder<InfoDialog, *>
                builder.positiveListener?.onClick(dialog, v)
                if (builder.autoDismiss) {
                    dialog.dismiss()
                }
            }
        }
    }
}
