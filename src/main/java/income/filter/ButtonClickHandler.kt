/*
 * Handles a view click by choosing one of many behaviours from the integer action fixed at
 * construction, and casts owner and argument to the types that branch expects. The casts are
 * unchecked, so a wrong pairing of action and values throws ClassCastException when the view is
 * clicked, not when the listener is built. Branches toggle selection state, open URLs through
 * UrlBuilder or the routers, report events, or pass the click to a callback held by the owner. Any
 * action outside 0 to 12 treats owner as a nullable click listener and forwards the click to it.
 */
package income.filter

import app.splitinstall.SplitUtils
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.adapter.BinderViewHolder
import app.audio.effect.publishPostCoroutine
import app.carousel.ContinueButtonDelegate
import app.comic.model.ContentDetail
import app.comment3.Comment
import app.core2.UserManager
import app.discover.ExpandableGridAdapter
import app.feed.ui.WelfareEnergyViewHolder
import app.follow.ui.FollowPostHolder
import app.home.suggestion2.SuggestionResponse
import app.mine.CheckInData
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.share2.InviteResponse
import app.tracking.AdTracker
import mobi.renvitec.module.usercenter.models.ContributionItem
import follow.WorkViewHolder
import handler.WorkerHelper
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.databinding.FragmentPostV2Binding
import mobi.renvitec.community.view.CommentContentView
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.home.base.autobuy.AutoBuyResponse
import mobi.renvitec.home.base.autobuy.AutoBuySettingActivity
import mobi.renvitec.module.usercenter.views.ContributionViewGroupV2
import mobi.renvitec.share.activity.InviteActivity
import mobi.renvitec.share.models.ShareContent
import belnotra.BasePageActivity
import post.ui.PostCreateFragment
import app.viewholder.SubscribeHolder
import live.item.EpisodeLinkBase
import live.item.EpisodeLink
import readmore.ReadMoreAddToBookshelf
import share3.ShareLinkBuilder
import share5.ShareHelper
import share5.ShareTargetResolver
import subscription.PayItem
import com.toon.novel.ease.R
import java.util.LinkedList

/**
 * The three values never change after construction, so a listener keeps the option and holder it
 * was built with. IncomeTypeAdapter therefore creates a new instance with action 0 on every bind.
 */
class ButtonClickHandler(
    private val owner: Any?,
    private val argument: Any?,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val option = owner as IncomeFilterResponse.SelectableOption
                val holder = argument as IncomeTypeAdapter.IncomeTypeViewHolder
                // Flips the option's local flag and mirrors it onto the label, so the label always
                // shows the option's current state.
                option.isLocalSelected = !option.isLocalSelected
                holder.label.isSelected = option.isLocalSelected
                // Unticking any one type sets endPickerEnabled to false in the shared view model.
                // The fragment uses that flag to preselect every type when options load. Ticking a
                // type here never sets the flag back to true.
                if (!option.isLocalSelected) {
                    holder.viewModel.endPickerEnabled.value = false
                }
            }
            1 -> {
                val fragment = owner as PostCreateFragment
                val binding = argument as FragmentPostV2Binding
                // requestPublish runs first, even when audioDetail is null.
                fragment.postViewModel.requestPublish()
                // Channels are added in a fixed order, whatever order they were tapped in. The
                // list is empty when no share toggle is selected.
                val publisher = LinkedList<String>()
                if (binding.shareFacebook.isSelected) {
                    publisher.add("facebook")
                }
                if (binding.shareInstagram.isSelected) {
                    publisher.add("instagram")
                }
                if (binding.shareWhatsapp.isSelected) {
                    publisher.add("whatsapp")
                }
                val post = fragment.postViewModel.audioDetail
                // Without audioDetail nothing is published, but the click event below is still
                // reported.
                if (post != null) {
                    val activity = fragment.requireActivity() as BasePageActivity
                    // Publishing runs in the activity's lifecycleScope, so onClick returns before
                    // it finishes, and it is cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch {
                        // With no selected filter the filter id falls back to 0. Null topics and
                        // null ids are dropped, and a missing topic list becomes an empty list.
                        publishPostCoroutine(
                            activity,
                            post,
                            fragment.audioViewModel.selectedFilter.value?.id ?: 0,
                            fragment.postViewModel.tagList,
                            fragment.topicViewModel.selectedTopics2.value?.mapNotNull { it?.id?.toString() } ?: emptyList(),
                            publisher,
                        )
                    }
                }

                // These values are read right after the launch, not after publishing completes.
                val templateId: Int = fragment.getTemplateId()
                val selectedContentType: Int = fragment.getTemplateType()
                val selectedTags: String? = fragment.getTagIds()
                // The event carries template id, content type and tag ids, and the tag ids may be
                // null.
                val builder = EventReporter.EventBuilder("TopicAudioPublishClick")
                with(builder) {
                    put("template_id", templateId)
                    put("content_type", selectedContentType)
                    put("tags", selectedTags)
                    build()
                }

            }
            2 -> {
                val view = owner as CommentContentView
                val comment = argument as Comment
                // If likeClickCallBack is null, the click does nothing.
                view.likeClickCallBack?.invoke(comment.id)
            }
            3 -> {
                val suggestionItem = owner as SuggestionResponse.SuggestionItem
                val holder = argument as WorkViewHolder
                // The URL is built from the host resource bl1 plus the suggestion's userId, then
                // opened with the holder's context2 and two null extras.
                val builder = UrlBuilder()
                builder.setHostFromResource(R.string.bl1)
                builder.putInt("userId", suggestionItem.userId)
                val url = builder.build()
                SuggestionResponse.SuggestionClicks.openSuggestionItem(holder.context2, url, suggestionItem, null, null)
            }
            4 -> {
                val holder = owner as FollowPostHolder
                val model = argument as DynamicModel
                holder.toggleLike(model)
            }
            5 -> {
                val adapter = owner as ExpandableGridAdapter
                val childView = argument as LinearLayout
                // The arrow's rotation doubles as the expand state. At 0° the group counts as
                // expanded: a tap turns the arrow to 180° and calls updateChildVisibility with
                // false. Any other angle counts as collapsed: the arrow resets to 0° and
                // visibility is passed as true.
                val isExpanded = view.rotation == 0f
                if (isExpanded) {
                    view.rotation = 180f
                } else {
                    view.rotation = 0f
                }
                adapter.updateChildVisibility(childView, !isExpanded)
            }
            6 -> {
                val activity = owner as AutoBuySettingActivity
                val settingItem = argument as AutoBuyResponse.AutoBuyItem
                // The page is chosen by the setting item's id.
                Router.openPageByNumber(activity, settingItem.id, null)
            }
            7 -> {
                val holder = owner as WelfareEnergyViewHolder
                val checkInItem = argument as CheckInData.CheckInItem
                // The red dot is marked before the URL is opened, and the router gets a null
                // context and a null callback.
                holder.markRedDotClicked(checkInItem)
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, checkInItem.clickUrl, null)
            }
            8 -> {
                val extendInfo = owner as ContentDetail.ExtendInfo
                val params = argument as Bundle
                // The click URL gains the referrer detail and the extension's id as a Long
                // recommend id. It is opened first, then the event is reported with the caller's
                // bundle, and last an ad click is tracked.
                val urlBuilder = UrlBuilder(extendInfo.clickUrl)
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "阅读插页")
                urlBuilder.setReferrerRecommendId(extendInfo.id.toLong())
                urlBuilder.open(view.context)
                EventReporter.report(view.context, "read_insert_pic_click", params)
                AdTracker.reportTrackAction(extendInfo, AdTracker.TrackEvent.CLICK)
            }
            9 -> {
                val group = owner as ContributionViewGroupV2
                // The item may be null, in which case a null URL is passed on.
                val clickInfo = argument as ContributionItem?
                UrlHandlerRouter.getInstance().openUrlWithCallback(group.context, clickInfo?.clickUrl, null)
            }
            10 -> {
                val purchaseInfo = owner as PayItem

                val viewHolder = argument as SubscribeHolder.OnConfirmListener

                // A null detail makes both this value and extraInfo null, so the click returns
                // early.
                val productId: String? = purchaseInfo.detail?.firstProductId

                val extraInfo: String? = purchaseInfo.detail?.extraData
                if (productId.isNullOrEmpty() || extraInfo == null || extraInfo.isEmpty()) {
                    // If the product ID or extra info is invalid, do not proceed
                    return
                }

                // Proceed with the purchase action
                viewHolder.onConfirm(productId, extraInfo)
            }
            11 -> {
                val delegate = owner as ContinueButtonDelegate
                val viewHolder = argument as BinderViewHolder
                // The click is reported before selectedItem is checked, so it is logged even when
                // nothing is selected and the block returns.
                EventReporter.reportButtonClick("继续阅读点击", null)
                with(delegate.viewModel) {
                    val context = viewHolder.itemView.context
                    val watching = selectedItem ?: return
                    val retryCount = watching.retryCount

                    // A pageIndex of 0 maps to the item's count. For example, pageIndex 0 with
                    // count 12 gives episode 12, while pageIndex 3 stays 3.
                    val selectedPosition = watching.pageIndex.let { if (it == 0) watching.count else it }
                    // The bookshelf work is queued before the link is resolved, so it happens even
                    // when no link is built.
                    WorkerHelper.runOrPostOnMain(ReadMoreAddToBookshelf(watching, context))
                    val builder = EpisodeLink.WatchLinkBuilder().apply {
                        // playInfo must be non-null here, or the !! throws.
                        contentId = watching.playInfo!!.id
                        episodeId = selectedPosition
                    }
                    // Only retryCount 1, 2 or 4 yields a link. Any other value, such as 0 or 3,
                    // leaves messageEvent unchanged.
                    val link = when (retryCount) {
                        1 -> SplitUtils.createByType(1)
                        2 -> SplitUtils.createByType(2)
                        4 -> SplitUtils.createByType(4)
                        else -> {
                            null
                        }
                    }
                    if (link != null) {
                        // The link must be an EpisodeLinkBase, or this cast throws.
                        messageEvent.value = (link as EpisodeLinkBase).buildUrl(builder)
                    }
                }
            }
            12 -> {
                val activity = owner as InviteActivity
                val response = argument as InviteResponse?
                if (UserManager.isLoggedIn()) {
                    if (response != null) {
                        val data = response.data
                        if (data != null) {
                            val inviteCode = data.inviteCode
                            if (inviteCode != null) {
                                with(ShareLinkBuilder(activity)) {
                                    val shareContent = ShareContent().apply {
                                        url = buildShareUrl(inviteCode)
                                        content = buildShareText(shareTarget, inviteCode)
                                        // content and contentAndUrl receive the same text.
                                        contentAndUrl = buildShareText(shareTarget, inviteCode)
                                    }
                                    ShareHelper.showSharePanel(
                                        shareTarget,
                                        channels,
                                        ShareTargetResolver { shareContent },
                                        callback,
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Logged-out users are sent to the page named by host resource bj2, with
                    // page_source passed as the string "0".
                    val pageSource = 0
                    val builder = UrlBuilder()
                    val bundle = Bundle()
                    bundle.putString("page_source", pageSource.toString())
                    builder.setHostFromResource(R.string.bj2)
                    builder.params = bundle
                    UrlHandlerRouter.getInstance().openUrlWithCallback(activity, builder.build(), null)
                }
            }
            else -> {
                // The click goes to the owner's listener with the argument view, not the clicked
                // view. A null owner does nothing, but a null argument makes the cast throw.
                val listener = owner as View.OnClickListener?
                val target = argument as View
                listener?.onClick(target)
            }
        }
    }
}
