/*
 * Routes clicks from many unrelated screens through one listener. The action code picks a branch,
 * and each branch casts target and payload to the types it needs. The branches then open URLs
 * through UrlHandlerRouter, show dialogs, update view models or prefs, or report events. They
 * share no state: the listener holds only its constructor values. The action code must match the
 * runtime types of target and payload, because each branch's casts throw when they do not.
 */
package app.click2

import app.splitinstall.SplitUtils
import belnotra.BasePageActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.callback4.ResultCallback
import androidx.fragment.app.FragmentActivity
import app.audio.effect.MultiClickListener
import app.audioplayer.PlaybackSpeeds
import app.click4.ConversationListHolder
import app.comic.model.RoleListResponse
import app.comment.input.CommentViewHolder
import app.comment3.Comment
import app.contribution3.ContributionEditViewModel
import app.contribution7.shouldShowBadge
import app.core2.UserManager
import app.discover2.DiscoverPanelDialog
import app.editor.VoiceToTextPanel
import app.feedback.ContentEndScoreHolder
import app.fiction.CodeItem
import app.follow.ui.FollowPostHolder
import app.gift.SupportResponse
import app.home.suggestion2.SuggestionResponse
import app.home2.AuthorWorkHolder
import app.listeners.EpisodeEditInsertListener
import app.model.response.BadgeResponse
import app.nav.UrlHandlerRouter
import app.nav.Router
import app.nav.UrlBuilder
import app.payment.dialog.FirstRechargeDialog
import app.share4.DynamicShareCallback
import app.share4.ShareBottomSheetFragment
import app.share4.ShareDialogHelper
import app.util2.PrefsUtil
import app.util2.ResultState
import app.util2.StringUtils2
import app.viewholder.SubscribeHolder
import app.voicetotext.VoiceInputLanguageView
import audio.detail.FollowResultCallback
import audio.detail.PostDetailFragment
import audio.dialog.SpeedListFragment
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import follow.FollowCallback
import follow.UnfollowCallback
import follow.WorkViewHolder
import feedmodel.PanelCard
import income.filter.IncomeDate
import income.filter.IncomeDateItem
import income.filter.IncomeMonthAdapter
import renvitec.mobi.renvitec_contribution.databinding.DialogContributionInsertInfoBinding
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.discover.follow.model.DiscoverPost
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment
import mobi.renvitec.home.base.autobuy.AutoBuyResponse
import mobi.renvitec.module.beldavik.contribution.AvatarGalleryFragment
import mobi.renvitec.module.beldavik.contribution.AvatarGalleryItemAdapter
import java.util.Date

/**
 * One instance serves one action. Codes 0 to 15 have their own branches, and every other value
 * falls to the else branch, which opens an author page.
 */
class DispatchClickListener(val target: Any?, val payload: Any?, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                target as EpisodeDetailAdapter.DetailViewHolder
                payload as TextView

                val context = target.itemView.context
                if (context is FragmentActivity) {
                    val fragmentActivity = target.itemView.context as FragmentActivity

                    // 倍速选择
                    val defaultSeed = PlaybackSpeeds.getDefaultSpeedSeed()
                    val dialog = SpeedListFragment()
                    val bundle = Bundle()
                    bundle.putInt("speed", defaultSeed)
                    dialog.arguments = bundle
                    // show gets a null tag, so each click adds a new SpeedListFragment to the
                    // activity's fragment manager. The current default speed seed goes in as the
                    // "speed" argument.
                    dialog.show(fragmentActivity.supportFragmentManager, null)
                    // The selected speed's label is written into the payload TextView.
                    dialog.items = ResultCallback { speed -> payload.text = speed.label }
                }
            }
            1 -> {
                target as BadgeResponse.BadgeItem
                // Branch 1 chooses which URL a conversation badge item opens and records the click
                // in prefs under keys built from the item id. It then redraws the dot and the
                // subtitle.
                payload as ConversationListHolder.ItemViewHolder

                //点击已读
                //点击badgeClickUrl
                //点击clickUrl
                if (!target.badgeClickUrl.isNullOrEmpty() && target.badgeType > 0) {
                    // The stored version is read only when both badgeClickUrl and clickUrl are
                    // set.
                    var lastVersion: String? = ""
                    if (!target.badgeClickUrl.isNullOrEmpty() && !target.clickUrl.isNullOrEmpty()) {
                        lastVersion =
                            PrefsUtil.getString("CONTRIBUTION_DOT_LAST_VERSION:${target.id}")
                    }
                    // A stored version equal to badgeVersion means this badge version was already
                    // seen, so clickUrl opens and badgeClickUrl is skipped. For example, stored
                    // "3" with badgeVersion "3" opens clickUrl, while stored "2" opens
                    // badgeClickUrl.
                    if (lastVersion == target.badgeVersion) {
                        //点击已读
                        if (!target.badgeClickUrl.isNullOrEmpty() && !target.clickUrl.isNullOrEmpty()) {
                            PrefsUtil.putString(
                                "CONTRIBUTION_DOT_LAST_VERSION:${target.id}",
                                target.badgeVersion
                            )
                        }
                        UrlHandlerRouter.getInstance().openUrlWithCallback(null, target.clickUrl, null)
                    } else {
                        //点击badgeClickUrl
                        UrlHandlerRouter.getInstance()
                            .openUrlWithCallback(null, target.badgeClickUrl, null)
                    }
                } else {
                    //点击clickUrl
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, target.clickUrl, null)
                }

                // For any positive badgeType, the click time and the current badgeVersion are
                // saved after navigation. The next click on the same version, with both URLs set,
                // therefore finds a match and opens clickUrl.
                if (target.badgeType > 0) {
                    PrefsUtil.putLong(
                        "CONTRIBUTION_DOT_LAST_TICK:${target.id}",
                        Date().time
                    )
                    PrefsUtil.putString(
                        "CONTRIBUTION_DOT_LAST_VERSION:${target.id}",
                        target.badgeVersion
                    )
                }

                // The dot shows only for items with no conversationId and only when
                // shouldShowBadge also agrees.
                val showBadge = StringUtils2.isEmpty(target.conversationId) &&
                        shouldShowBadge(target)
                payload.dotView.visibility = if (showBadge) View.VISIBLE else View.GONE
                payload.dotView.setDotVisible(showBadge)
                // The state only steers the subtitle. DataState means badgeContent has already
                // been written, and EmptyState falls back to subTitle.
                val state: ResultState<Unit> = if (showBadge) {
                    payload.subTitleView.text = target.badgeContent
                    ResultState.DataState(Unit)
                } else {
                    ResultState.EmptyState
                }
                when (state) {
                    is ResultState.EmptyState -> payload.subTitleView.text = target.subTitle
                    is ResultState.DataState -> {}
                }
            }
            2 -> {
                // Branch 2 picks a month for an income date range. startPickerEnabled decides
                // whether the start or the end month is edited, and a pick past the other end of
                // the range is dropped.
                target as IncomeMonthAdapter.MonthViewHolder
                payload as IncomeDate
                // Ignore months outside the range allowed by the other end of the selection
                if (target.viewModel.startPickerEnabled.value != false) {
                    // selectedYear is compared as a year. With no end date the 9999 default lets
                    // every start through; the month is checked only within the same year.
                    if (target.viewModel.selectedYear > (target.viewModel.pendingEndMonth.value?.year
                            ?: 9999)
                    ) {
                        // In start picking, any year later than the end's year is rejected
                        // outright.
                        return
                    }
                    // In the end's year, start month 8 against end month 6 is rejected. Month 6
                    // itself passes, because the test is strictly greater.
                    if (target.viewModel.selectedYear == target.viewModel.pendingEndMonth.value?.year &&
                        payload.month > (target.viewModel.pendingEndMonth.value?.income?.month
                            ?: 9999)
                    ) {
                        return
                    }
                } else {
                    // End picking mirrors these checks. With no start month the 0 default lets
                    // every year through, and a year earlier than the start's year is rejected.
                    if (target.viewModel.selectedYear < (target.viewModel.pendingStartMonth.value?.year
                            ?: 0)
                    ) {
                        return
                    }
                    // In the start's year, end month 3 against start month 5 is rejected, while an
                    // equal month passes.
                    if (target.viewModel.selectedYear == target.viewModel.pendingStartMonth.value?.year &&
                        payload.month < (target.viewModel.pendingStartMonth.value?.income?.month
                            ?: 0)
                    ) {
                        return
                    }
                }
                // A null startPickerEnabled counts as start picking, the same as in the range
                // checks above. A new IncomeDateItem pairs the picked month with selectedYear.
                if (target.viewModel.startPickerEnabled.value != false) {
                    target.viewModel.pendingStartMonth.value =
                        IncomeDateItem(target.viewModel.selectedYear, payload)
                } else {
                    target.viewModel.pendingEndMonth.value =
                        IncomeDateItem(target.viewModel.selectedYear, payload)
                }
            }
            3 -> {
                target as DialogContributionInsertInfoBinding
                payload as ContributionEditViewModel
                // Branch 3 opens the sensitive-word page with the edit's id, type and tip as URL
                // parameters. The id falls back to 0 when countLiveData or its value is null.
                val context = target.tvSensitiveTip.context
                val id = payload.countLiveData?.value ?: 0
                val type = payload.typeCode
                val tip = payload.errorLiveData.value
                val str = context.resources.getString(R.string.bnk)
                val uriBuilder = UrlBuilder()
                uriBuilder.setHostFromResource(R.string.bjh)
                uriBuilder.setPath(str)
                uriBuilder.putInt("id", id)
                uriBuilder.putString("type", type)
                uriBuilder.putString("sensitive_tips", tip)
                uriBuilder.setRequestCode(1009)
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, uriBuilder.build(), null)
            }
            4 -> {
                // Branch 4 inserts the tapped punctuation into the editor. The panel's listener
                // must be an EpisodeEditInsertListener, or the cast throws.
                target as VoiceToTextPanel
                payload as VoiceInputLanguageView.PunctuationItem
                (target.listener as EpisodeEditInsertListener).insertText(
                    payload.punctuationText,
                    VoiceToTextPanel.TextInsertType.PUNCTUATION
                )
            }
            5 -> {
                target as PostDetailFragment
                // Branch 5 follows the comment's author from the post detail page. It then reports
                // a follow click carrying the post id and page user id from switchVm.
                payload as Comment?
                UserManager.follow(
                    target.requireContext(),
                    "${payload?.user?.id}",
                    "",
                    FollowResultCallback(target)
                )
                val postId = target.switchVm.getCurrentPostId()
                val pageUserId = target.switchVm.getCurrentUserId()
                val event = EventReporter.EventBuilder("TopicValroDexDetailFollowClick")
                event.put("post_id", postId)
                event.put("page_user_id", pageUserId)
                event.build()
                // Replacing the listener means later taps on followIcon no longer run this follow
                // branch.
                target.followIcon.setOnClickListener(MultiClickListener.THEME_SWITCH)
            }
            6 -> {
                target as SupportResponse
                payload as View
                // Branch 6 opens the top-fans page and does nothing when data is null.
                if (target.data != null) {
                    val activity = v.context as? BasePageActivity
                    val currentPageLang = activity?.pageLanguage
                    val uri = target.data?.topFansClickUrl?.let { Uri.parse(it) }
                    val shareLang = uri?.getQueryParameter("_language")
                    // _language is added only when the activity has a page language and the URL
                    // has none, so a language already in the URL wins. The new URL is written back
                    // to data, so later clicks reuse it and do not append again.
                    if (StringUtils2.isNotEmpty(currentPageLang) && StringUtils2.isEmpty(shareLang)) {
                        target.data?.let { data ->
                            data.topFansClickUrl = Router.appendQueryParam(
                                data.topFansClickUrl,
                                "_language",
                                currentPageLang
                            )
                        }
                    }
                    UrlHandlerRouter.getInstance().openUrlWithCallback(
                        payload.context,
                        target.data?.topFansClickUrl,
                        null
                    )
                }
            }

            7 -> {
                target as WorkViewHolder
                payload as View

                val item = payload.tag as SuggestionResponse.SuggestionItem
                // followDirty is set before the request, so further taps on this holder do nothing
                // and a double tap sends only one follow or unfollow.
                if (!target.followDirty) {
                    item.trackLabel = "作者推荐"
                    CommonSuggestionEventLogger.logClick(item.createLogFields())
                    target.followDirty = true
                    // isFollowing sets the direction: a followed author is unfollowed and any
                    // other author is followed. Both calls pass the same source string.
                    if (item.isFollowing) {
                        UserManager.unfollow(
                            target.context2,
                            "${item.userId}",
                            target.context2.getString(R.string.a5f),
                            UnfollowCallback(target, item, 0)
                        )
                    } else {
                        UserManager.follow(
                            target.context2,
                            "${item.userId}",
                            target.context2.getString(R.string.a5f),
                            FollowCallback(target, item, 0)
                        )
                    }
                }
            }

            8 -> {
                target as FollowPostHolder
                payload as DynamicModel
                val context = target.context2
                // For a repost the shared post is the original. postModel is null only when a
                // repost has no original, and then no channels are built.
                val postModel: DiscoverPost? = if (payload.isRepost()) payload.original else payload

                val activity = SplitUtils.findActivity(context)
                val fragmentActivity = if (activity is BasePageActivity) activity else null
                if (fragmentActivity != null) {
                    val fragmentManager = fragmentActivity.supportFragmentManager
                    if (fragmentManager != null) {
                        // The user counts as owner when they wrote either the shared post or the
                        // repost itself.
                        val isOwner = postModel?.user?.id == UserManager.getUserId() ||
                                payload.user.id == UserManager.getUserId()
                        val shareItems = if (postModel != null) {
                            // Image fallback order: video cover, then the first image's small URL,
                            // then its original URL, then a placeholder chosen by video versus
                            // text.
                            val imageUrl = payload.video?.imageUrl
                                ?: payload.images?.getOrNull(0)?.imageMinUrl
                                ?: payload.images?.getOrNull(0)?.originalUrl
                                ?: if (payload.video != null) {
                                    "https://pic.example/community/post_share_type_video.png"
                                } else {
                                    "https://pic.example/community/post_share_type_text.png"
                                }
                            val shareUrl = SplitUtils.buildCommunityPostLink(
                                payload.itemTypeModel.postId,
                                if (payload.beAudioCommunity()) 1 else 0,
                                context,
                                false
                            )
                            ShareDialogHelper.buildShareChannels(
                                imageUrl,
                                payload.content,
                                payload.itemClickUrl,
                                shareUrl,
                                payload.user.nickname,
                                payload.user.id,
                                payload.itemTypeModel.postId,
                                isOwner,
                                !payload.canRepostToOtherTopic
                            )
                        } else {
                            null
                        }
                        // The sheet opens even with no channels, and the second list is always
                        // empty here.
                        ShareBottomSheetFragment.show(
                            fragmentManager,
                            shareItems ?: emptyList(),
                            emptyList(),
                            DynamicShareCallback(payload)
                        )
                    }
                }
            }
            9 -> {
                target as PanelCard
                payload as CommunityTopicFragment
                EventReporter.reportButtonClick("发帖", null)
                // Branch 9 reports the post button click first. A card with no URL shows
                // DiscoverPanelDialog in the fragment's child manager, and a card with a URL opens
                // that URL.
                if (TextUtils.isEmpty(target.clickUrl)) {
                    val bundle = Bundle()
                    bundle.putSerializable("discover_panel", target)
                    val dialog = DiscoverPanelDialog()
                    dialog.arguments = bundle
                    dialog.show(
                        payload.childFragmentManager,
                        DiscoverPanelDialog::class.java.simpleName
                    )
                } else {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, target.clickUrl, null)
                }
            }
            10 -> {
                target as CommentViewHolder
                payload as Comment
                // Branch 10 hands the comment straight to the holder.
                target.openDetail(payload)
            }
            11-> {
                target as Function1<Int, Unit>
                payload as AutoBuyResponse.AutoBuyItem
                // Branch 11 passes only the auto-buy item's id to the lambda.
                target.invoke(payload.id)
            }
            12 -> {
                target as AvatarGalleryItemAdapter
                payload as RoleListResponse.RoleProfile
                val fragment = target.galleryAdapter.fragment as AvatarGalleryFragment
                val intent = Intent()
                intent.putExtra("respAvatarData", JSON.toJSONString(payload))
                // Branch 12 returns the chosen role to the calling activity as JSON under
                // respAvatarData with RESULT_OK, then finishes. The `!!` calls need the fragment
                // to still be attached.
                fragment.activity!!.setResult(Activity.RESULT_OK, intent)
                fragment.activity!!.finish()
            }
            13 -> {
                target as CodeItem
                payload as ContentEndScoreHolder
                // Signed-out users go to the sign-in page. Signed-in users open the score page for
                // target.code, with _language added when the page has a language.
                if (UserManager.isLoggedIn()) {
                    val uriBuilder = UrlBuilder()
                    uriBuilder.setHostFromResource(R.string.bkd)
                    uriBuilder.putInt("contentId", target.code)
                    val activity = payload.itemView.context as? BasePageActivity
                    val language = activity?.pageLanguage
                    if (StringUtils2.isNotEmpty(language)) {
                        uriBuilder.putString("_language", language)
                    }
                    uriBuilder.open(payload.itemView.context)
                } else {
                    Router.openSignInPage(payload.itemView.context)
                }

            }
            14 -> {
                target as SubscribeHolder
                payload as SubscribeHolder.OnConfirmListener
                // The price is cleared and the loading view shown before the listener is asked to
                // refresh.
                target.price.text = ""
                target.loadingView.visibility = View.VISIBLE
                payload.onConfirm("", "refresh")
            }
            15->{
                target as FirstRechargeDialog
                payload as Context
                // The reward's h5 URL opens with the payload context, and the dialog is dismissed
                // after that call returns.
                UrlBuilder(target.reward?.data?.h5Url).open(payload)
                target.dismiss()
            }
            else -> {
                // Every unmatched action code opens the author page for target.userId through
                // openSuggestionItem.
                target as SuggestionResponse.SuggestionItem
                payload as AuthorWorkHolder
                val uriBuilder = UrlBuilder()
                uriBuilder.setHostFromResource(R.string.bl1)
                uriBuilder.putInt("userId", target.userId)
                val build = uriBuilder.build()
                SuggestionResponse.SuggestionClicks.openSuggestionItem(
                    payload.context2,
                    build,
                    target,
                    null,
                    null
                )
            }
        }
    }
}
