/*
 * Fills the unlock screen's views from an unlock-config response. It sets up the coin section, the
 * list of secondary unlock options and the submit-tag image, then the two borrow-with-points item
 * views, then an optional banner. The object is called as a function with the response, and every
 * view is reached through the fragment's binding. A null response or missing data skips the first
 * two blocks, but the banner block still runs and hides the banner. Clicks are handled by
 * TopicResultHandler, UnlockPointsClickListener, PointsActionClickListener and a router call for
 * the banner.
 */
package app.listener2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.callback4.ResultCallback
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.download2.PointsActionClickListener
import app.social2.UnlockConfigResponse
import app.community.topic.TopicResultHandler
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import app.nav.UrlHandlerRouter
import mobi.renvitec.common.event.ContentEvents
import mobi.renvitec.common.event.EventReporter

/**
 * Holds the fragment so it can reach its binding, its string resources and its activity each time
 * a response arrives.
 */
class UnlockBothBindLambda(val fragment: UnlockBothFragment) : (UnlockConfigResponse?) -> Unit {
    override fun invoke(arg0: UnlockConfigResponse?) {
        val response: UnlockConfigResponse? = arg0
        response?.data?.let { data ->
            val binding = fragment.binding
            binding.coinOption.isSelected = true
            binding.tvLeftCoins.text = String.format(
                fragment.getString(R.string.reader_buy_left_coin),
                *arrayOf(data.coinsBalance)
            )
            // The auto-buy row is shown only while auto-unlock is off, so users who already
            // enabled it are not offered it again.
            binding.layoutAutoBuy.visibility = if (data.isOpenAutoUnlock) View.GONE else View.VISIBLE
            // A new adapter is created on every call, so a repeated response replaces the option
            // list rather than merging into it.
            binding.rvItems.adapter = fragment.OptionAdapter().apply {
                items = data.secondaryUnlockWay?.items
                // The shared handler implements the raw callback, so it is typed for the items here.
                @Suppress("UNCHECKED_CAST")
                clickHandler = TopicResultHandler(fragment, 1) as ResultCallback<UnlockConfigResponse.UnlockItem>
            }
            data.secondaryUnlockWay?.btnSubscript?.let { bean ->
                binding.ivSubmitTag.apply {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        // The subscript's declared size is divided by 3 before dp-to-pixel
                        // conversion; for example, a height of 90 becomes 30 dp.
                        height = DeviceInfo2.dpToPx(bean.height / 3)
                        width = DeviceInfo2.dpToPx(bean.width / 3)
                    }
                    setImageURI(bean.imageUrl)
                }
            } ?: run {
                // Clearing the image when there is no subscript stops a tag from an earlier
                // response from lingering.
                binding.ivSubmitTag.setImageURI("")
            }
        }
        arg0?.data?.let { data ->
            val binding = fragment.binding
            binding.tvGetPoints.setOnClickListener(PointsActionClickListener.TASK_RECHARGE)
            // Only the first two primary items are shown; if the list has fewer, getOrNull yields
            // null and that view turns INVISIBLE, so it still keeps its space in the layout.
            data.primaryUnlockWay?.items?.let { borrowItemList ->
                listOf(binding.borrowItemFirst, binding.borrowItemSecond).forEachIndexed { index, item ->
                    val pointsItem = borrowItemList.getOrNull(index)
                    item.root.visibility = if (pointsItem == null) View.INVISIBLE else View.VISIBLE
                    // Type -2 marks the special item, which hides the points-balance line and uses
                    // its own label and icon.
                    val isLastItem = pointsItem?.type == -2
                    item.thirdTextView.visibility = if (isLastItem) View.GONE else View.VISIBLE
                    item.thirdTextView.text = String.format(
                        fragment.getString(R.string.reader_borrow_my_point),
                        *arrayOf(data.pointsBalance.toString())
                    )
                    item.firstTextView.text = pointsItem?.subtitle
                    item.secondTextView.text = if (isLastItem) {
                        fragment.getString(R.string.reader_borrow_special_item)
                    } else {
                        "${pointsItem?.unitPrice} ${fragment.getString(R.string.reader_points_unit)}"
                    }
                    // The count area depends only on totalUnlockCount being present, whether or
                    // not the user is logged in.
                    item.bottomLayout.visibility = if (pointsItem?.totalUnlockCount == null) View.GONE else View.VISIBLE
                    // Logged-in users see their total unlock allowance; guests see the ad-unlock
                    // limit instead.
                    val count: Int? = if (UserManager.isLoggedIn()) {
                        pointsItem?.totalUnlockCount
                    } else {
                        pointsItem?.limitAdCount
                    }
                    item.fifthTextView.text = "/$count"
                    // Remaining count is the allowance minus what has already been unlocked, so 5
                    // and 2 show "3" beside "/5"; a missing value counts as 0.
                    item.fourthTextView.text = ((count ?: 0) - (pointsItem?.alreadyUnlockCount ?: 0)).toString()
                    item.imageView.setImageResource(if (isLastItem) R.drawable.ic_borrow_special else R.drawable.ic_borrow_points)
                    // The listener receives the whole response data, not just this item, along
                    // with whether this is the special item.
                    item.root.setDebouncedClickListener(
                        UnlockPointsClickListener(isLastItem, fragment, data)
                    )
                }
            }
        }
        val extend = arg0?.extend
        val binding = fragment.binding
        // When the response itself is null, extend is also null, so the banner is hidden in that
        // case too.
        if (extend == null) {
            binding.ivAd.visibility = View.GONE
        } else {
            binding.ivAd.visibility = View.VISIBLE
            binding.ivAd.setImageURI(extend.imageUrl)
            binding.ivAd.setDebouncedClickListener {
                // An empty click URL leaves the banner without an action.
                val clickUrl = extend.clickUrl
                if (!TextUtils.isEmpty(clickUrl)) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(fragment.activity, clickUrl, null)
                    ContentEvents.logUnlockBannerClick(fragment.activity, clickUrl)
                }
            }
            // A banner show is reported each time this runs with an extend present, independent of
            // any click.
            EventReporter.reportCommonShow("UnlockBanner", null)
        }
    }
}
