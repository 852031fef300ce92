/*
 * Shows a full-screen check-in success dialog built from a SignInResponse passed in the arguments.
 * onViewCreated logs the popup, fills the reward list and picks the message: a coupon count when
 * the ad config has items, otherwise the check-in day and gift name. The same item check decides
 * whether the video row is shown and whether its ad event is logged. Clicks on the video row go to
 * MultiClickListener and clicks on the close button go to CheckInDismissClickListener, and both
 * listeners receive this dialog.
 */
package listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import belnotra.ActivityViewModels
import app.ads.bonus.AdBonusViewModel
import app.ads.bonus.CheckinBackground
import app.dialog4.setDebouncedClickListener
import app.diagnostics2.EventReporter
import app.observer.MultiClickListener
import app.points2.SignInResponse
import points.ui.AwardListAdapter
import mobi.renvitec.module.points.databinding.WelfareGetDialogBinding
import com.toon.novel.ease.R

class DailyWelfareDialog : DialogFragment() {
    /**
     * Set in onCreateView, so reading it before then throws.
     */
    lateinit var binding: WelfareGetDialogBinding
    val viewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), AdBonusViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root =  inflater.inflate(R.layout.welfare_get_dialog, container, false)
        binding = WelfareGetDialogBinding.bind(root)
        return binding.root
    }

    private val rewardAdapter: AwardListAdapter by lazy { AwardListAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a SignInResponse, returns early and leaves the
        // layout unfilled with no click listeners set.
        val response = arguments?.getSerializable("PARAM_DAILY_WELFARE") as? SignInResponse ?: return
        val resultConfig = response.adsConfig
        binding.apply {
            EventReporter.logPopupEvent("签到成功弹窗")
            rewardRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rewardRv.adapter = rewardAdapter
            bgImage.setImageURI(CheckinBackground.checkinBgUrl)
            // Example: a first item with couponCount 5 gives the check-in content showing 5, while
            // null or empty items fall back to the day and gift name text.
            contentTv.text = if ((resultConfig?.items?.size ?: 0) > 0)
                String.format(getString(R.string.checkin_dialog_content), resultConfig?.items?.get(0)?.couponCount ?: 0)
            else String.format(getString(R.string.welfare_check_in_days), response.data?.day, response.data?.giftName ?: "")
            rewardAdapter.items = response.data?.rewards
            // The whole list is refreshed because the adapter's items are replaced outright.
            rewardAdapter.notifyDataSetChanged()
            val hasAd = (resultConfig?.items?.size ?: 0) > 0
            videoLay.visibility = if (hasAd) View.VISIBLE else View.GONE
            if (hasAd) {
                EventReporter.logPopupEventWithParams("首次激励广告", Pair("page_name", "每日签到"))
            }
            // Attached even when the row is hidden, and the config passed here may be null.
            videoLay.setDebouncedClickListener(MultiClickListener(this@DailyWelfareDialog, resultConfig, 6))
            dialogCloseTv.setDebouncedClickListener(CheckInDismissClickListener(hasAd, this@DailyWelfareDialog))
        }
    }
}
