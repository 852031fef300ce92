/*
 * Handles clicks for several unrelated screens through a single listener. action picks the branch,
 * and binding and fragment are cast to whatever types that branch needs, so a pairing that does
 * not match throws ClassCastException on click. Branches clear a search box or close the activity,
 * insert text at the cursor, toggle playback, open a feed or topic URL, collapse a header, request
 * a coupon bonus, or hide an error view and reload VIP data.
 */
package app.observer

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.greeting.HelloHeaderAdapter
import app.music.adapter.MusicAdapter
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.paging2.BaseViewHolder
import app.core2.UserManager
import app.points2.CouponConfigResponse
import app.util2.PrefsUtil
import api.writing.TypedText
import listeners.DailyWelfareDialog
import listeners.ShowAdsSecondDialogFromBox
import renvitec.function.search.fragment.CommunitySearchFragment
import renvitec.mobi.contribution.view.ContributionKeyboardEditorToolbarLayout
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.data.model.MusicData
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.discover.topic.activity.TopicHomeActivity
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity
import app.models.ObjectResponse
import ui.binding.ContributionFormBinding

/**
 * Both constructor values are typed Any; their meaning, and even which one is the view or the data
 * item, depends on action.
 */
class MultiClickListener(
    val binding: Any,
    val fragment: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val binding = binding as ContributionFormBinding
                val fragment = fragment as CommunitySearchFragment
                // A visible container means search input is showing, so the click clears it;
                // otherwise the click closes the activity.
                if (binding.containerLayout.visibility == View.VISIBLE) {
                    fragment.clearSearchInput()
                } else {
                    fragment.requireActivity().finish()
                }
            }
            1 -> {
                val binding = binding as ContributionKeyboardEditorToolbarLayout
                val item = fragment as TypedText
                val start = binding.editText.selectionStart
                val editable = binding.editText.editableText

                // Appends when the cursor is at or past the end, else inserts at the cursor. For
                // example, with "ab", cursor 1 and text "," the result is "a,b" and the cursor
                // moves to 2.
                if (start >= editable.length) {
                    editable.append(item.text)
                } else {
                    editable.insert(start, item.text)
                }

                // 移动光标
                binding.editText.setSelection(start + item.text.length)

                // 添加埋点
                EventReporter.report(
                    binding.editText.context,
                    "contribution_punctuation_click",
                    Bundle()
                )

            }
            2 -> {
                val binding = binding as MusicAdapter.ViewHolder
                val item = fragment as MusicData
                binding.togglePlay(item)
            }
            3 -> {
                val item = binding as DynamicModel
                   val holder = fragment as BaseViewHolder
               // Items that show a block reason swallow the click without navigating.
               if (item.showBlockReason) {
                    return
                }
                Router.openUrlWithPrevPage(holder.itemView.context, item.itemClickUrl, "discover-following")
            }
            4 -> {
                val activity = binding as TopicHomeActivity
                val response = fragment as ObjectResponse

                // A missing topic ends the click before the login check, so no sign-in page opens.
                activity.topicInfo ?: return

                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(activity)
                    return
                }

                // The separator depends on whether the URL already has a query. For example, "/p"
                // with topicId 5 gives "/p?topicId=5&topicName=…&unchangeable=…". Only topicName
                // is URI-encoded.
                val clickUrl = if (response.data.clickUrl.contains("?")) {
                    "${response.data.clickUrl}&topicId=${activity.topicId}"
                } else {
                    "${response.data.clickUrl}?topicId=${activity.topicId}"
                }.let { url ->
                    "$url&topicName=${Uri.encode(activity.topicInfo.name)}&unchangeable=${activity.topicInfo.unchangeable}"
                }

                UrlHandlerRouter.getInstance().openUrlWithCallback(
                    null,
                    clickUrl,
                    null
                )
            }
            5 -> {
                val item = binding as BaseViewHolder
                   val holder = fragment as HelloHeaderAdapter
                // Setting the height to 0 hides the row while the adapter keeps it.
                item.itemView.apply {
                    val layoutParams = layoutParams
                    layoutParams.height = 0
                    this.layoutParams = layoutParams
                }
                // Records the close time in epoch milliseconds under the adapter's key.
                PrefsUtil.putLong(holder.closeTimeKey, System.currentTimeMillis())
            }
            6 -> {
                val binding = binding as DailyWelfareDialog
                val config = fragment as CouponConfigResponse.CouponConfig
                EventReporter.reportButtonClick("看视频领奖励", bundleOf("page_name" to "每日签到"))
                binding.viewModel.receiveBonus(config, 0,
                   ShowAdsSecondDialogFromBox(config, binding)
                )

            }
            else -> {
                 // Every action outside 0–6 lands here.
                 val holder = binding as VipCenterActivity.ErrorViewHolder
                holder.errorView.visibility = View.GONE
                 val activity = fragment as VipCenterActivity
                 activity.loadVipData()
            }
        }
    }
}
