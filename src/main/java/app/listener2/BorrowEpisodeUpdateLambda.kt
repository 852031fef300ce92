/*
 * Fills the borrow-episode unlock screen from an unlock-config response. The response is bound
 * into the owner fragment's borrowItem1 and borrowItem2 rows. A shared BooleanRef records whether
 * any shown option is not an ad. HasPointItemLogLambda reads that flag for a debug log, and the
 * flag then decides whether the points container is shown. The banner view is bound from the
 * response's extend part, separately from the options.
 */
package app.listener2

import android.os.Bundle
import androidx.core.view.isVisible
import app.core2.UserManager
import app.diagnostics2.DebugLog
import app.dialog4.setDebouncedClickListener
import app.dispatch.TaskRunnable3
import app.editor.FeedActionHandler
import app.download2.PointsActionClickListener
import app.social2.UnlockConfigResponse
import com.toon.novel.ease.R
import kotlin.jvm.internal.Ref
import mobi.renvitec.common.event.EventReporter

class BorrowEpisodeUpdateLambda(
    private val owner: BorrowEpisodeFragment,
) : Function1<UnlockConfigResponse?, Unit> {

    /**
     * The options half runs only when both data and its item list are non-null; the banner half
     * always runs, so a null response still hides ivAd.
     */
    override fun invoke(response: UnlockConfigResponse?) {
        val data = response?.data
        if (data != null) {
            val binding = owner.binding
            val items = data.primaryUnlockWay?.items
            if (items != null) {
                // Only two rows exist: a third item is ignored, and with one item borrowItem2 is
                // hidden.
                val primaryViewBindings = listOf(binding.borrowItem1, binding.borrowItem2)
                val hasPointItem = Ref.BooleanRef()
                primaryViewBindings.forEachIndexed { index, itemView ->
                    val item = items.getOrNull(index)
                    if (item == null) {
                        itemView.root.isVisible = false
                    } else {
                        itemView.root.isVisible = true

                        itemView.secondTextView.text = item.title
                        itemView.firstTextView.text = item.subtitle
                        itemView.bottomLayout.isVisible = item.totalUnlockCount != null

                        // Logged-out users see limitAdCount as the total, although bottomLayout
                        // visibility above follows totalUnlockCount.
                        val unlockTotalCount = if (UserManager.isLoggedIn()) {
                            item.totalUnlockCount
                        } else {
                            item.limitAdCount
                        }
                        itemView.fifthTextView.text = "/$unlockTotalCount"
                        // Remaining count is total minus used, e.g. total 5 with 2 already
                        // unlocked shows 3; a null total counts as 0.
                        val surplus = (unlockTotalCount ?: 0) - item.alreadyUnlockCount
                        itemView.fourthTextView.text = surplus.toString()

                        // Type -2 is the ad option: it gets the ap7 icon and reports an event with
                        // content and episode ids each time it is bound; any other type sets
                        // hasPointItem.
                        val isAd = item.type == -2
                        itemView.imageView.setImageResource(if (isAd) R.drawable.ap7 else R.drawable.ap6)
                        if (isAd) {
                            val params = Bundle()
                            params.putInt("content_id", data.id)
                            params.putInt("episode_id", data.episodeId)
                            EventReporter.reportBundle("广告解锁", params)
                        } else {
                            hasPointItem.element = true
                        }
                        itemView.root.setDebouncedClickListener(
                            UnlockClickListener(isAd, owner, data)
                        )
                    }
                }

                DebugLog.d("BorrowEpisodeFragment", HasPointItemLogLambda(hasPointItem))

                // Points balance is shown only when at least one bound option is not an ad.
                if (!hasPointItem.element) {
                    owner.binding.pointContainer.isVisible = false
                } else {
                    owner.binding.pointContainer.isVisible = true
                    binding.tvPointsBalance.text = owner.getString(R.string.azz).format(data.pointsBalance.toString())
                    binding.pointTip.setOnClickListener(PointsActionClickListener.TASK_RECHARGE)
                }
                binding.root.postDelayed(TaskRunnable3(binding, 14), 10)
            }
        }
        val extend = response?.extend
        val binding = owner.binding
        if (extend == null) {
            binding.ivAd.isVisible = false
        } else {
            binding.ivAd.isVisible = true
            binding.ivAd.setImageURI(extend.imageUrl)
            binding.ivAd.setDebouncedClickListener(
                FeedActionHandler(owner, extend, 8)
            )
            EventReporter.reportCommonShow("UnlockBanner", null)
        }
    }
}
