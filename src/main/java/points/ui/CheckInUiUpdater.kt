/*
 * Fills the check-in section of the fragment from a check-in response and is passed wherever a
 * `(CheckInResponse?) -> Unit` callback is expected. A null response or null data gives a hidden
 * help view, a hidden extra-reward view, a day count of 0, no banner and null adapter items. Each
 * call replaces the reward adapter's items and then, 1.5 seconds later, asks the fragment to open
 * the daily welfare dialog with the same response.
 */
package points.ui

import android.view.View
import com.toon.novel.ease.R
import mobi.renvitec.module.points.view.CheckInAdapter
import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.CheckInResponse
import app.dialog4.setDebouncedClickListener
import kotlin.jvm.internal.Lambda

class CheckInUiUpdater  (private val fragment: CheckInFragment) : Lambda<Unit>(1), (CheckInResponse?) -> Unit {

    override fun invoke(info: CheckInResponse?) {
        val fragment1 = fragment
        val binding = fragment1.binding
        val rightView = binding.checkInLay
        rightView.tvHelp.visibility = if (info?.data?.isOpenLoyal == true) View.VISIBLE else View.GONE
        // The extra-reward view shows only for a positive id. A missing id counts as 0, so the
        // view stays hidden.
        rightView.extraReward.visibility = if ((info?.data?.extraRewardId ?: 0) > 0) View.VISIBLE else View.GONE
        rightView.extraReward.setDebouncedClickListener { fragment1.onExtraRewardClick(info) }
        rightView.continuousDays.text = "${info?.data?.continuousDays ?: 0}${fragment1.getString(R.string.bqc)}"
        // There are three cases. When isOpenLoyal is not true, the server's description is shown,
        // and a null description leaves the text empty. Otherwise, one of two string resources is
        // chosen by isLoyalUser.
        rightView.checkInDesc.text = if (info?.data?.isOpenLoyal != true) {
            info?.data?.continuousDesc
        } else if (info?.data?.isLoyalUser == true) {
            fragment1.getString(R.string.bqn)
        } else {
            fragment1.getString(R.string.bqm)
        }
        val banner = info?.data?.recommend
        if (banner != null) {
            rightView.checkInBannerContainer.visibility = View.VISIBLE
            rightView.checkInBanner.setImageURI(banner.imageUrl)
            rightView.checkInBanner.setDebouncedClickListener { fragment1.onTransformRecommendClick(banner) }
        } else {
            rightView.checkInBannerContainer.visibility = View.GONE
        }
        // Reading `value` creates the lazy adapter on its first use. The cast requires that
        // adapter to be a CheckInAdapter.
        val adapter = fragment1.rewardAdapterLazy.value as CheckInAdapter
        adapter.items = info?.data?.rewards
        adapter.notifyDataSetChanged()
        // The call runs on the UI thread through the root view's handler after 1500 ms, and it
        // runs even when info is null.
        rightView.root.postDelayed({ fragment1.openDailyWelfareDialog(info) }, 1500L)
    }
}
