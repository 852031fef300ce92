/*
 * Shows a full-screen translucent welfare dialog whose content depends on which argument key is
 * present. A box response fills the count and end time, and shows the video button and logs a
 * popup only when its ad config has items; a config response moves the container down, fixes the
 * title count at one and always shows the button. Either way the video button asks
 * AdBonusViewModel to receive the bonus and dismisses in its callback. If both keys are present,
 * the config branch runs second and overwrites the shared views and listeners.
 */
package listeners

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belnotra.ActivityViewModels
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ads.bonus.AdBonusViewModel
import app.diagnostics2.EventReporter
import app.dialog4.setDebouncedClickListener
import app.points2.CouponConfigResponse
import app.points2.CouponCountResponse
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.module.points.databinding.WelfareGetCouponsDialogBinding

/**
 * 福利弹窗
 */
class WelfareGetCouponsDialogFragment : DialogFragment() {
    lateinit var binding: WelfareGetCouponsDialogBinding

    /**
     * Looked up from the host activity on first use; reading it before attachment fails in
     * requireActivity.
     */
    val viewModel: AdBonusViewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), AdBonusViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelfareGetCouponsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 准点宝箱
        if(arguments?.containsKey("PARAM_BOX") == true) {
            // A value of the wrong type under the key makes boxData null, and the branch then sets
            // nothing.
            val boxData = arguments?.getSerializable("PARAM_BOX") as? CouponCountResponse
            if (boxData != null) {
                binding.titleTv.text = "${getString(R.string.b1b)} *${boxData.couponsCount}"
                // endAt is taken as seconds and multiplied by 1000 for DateFormat, so 60 becomes
                // 60000 ms; zero or negative values show the fixed placeholder instead.
                binding.dialogContent.text = "${getString(R.string.b1h)}  ${if (boxData.endAt > 0) DateFormat.format("yyyy/MM/dd HH:mm",
                    boxData.endAt * 1000) else "0000/00/00 00:00"}"

                val boxConfig = boxData.adsConfig
                binding.boxContentTv.text = String.format(getString(R.string.ht),
                    boxConfig?.items?.getOrNull(0)?.couponCount ?: 0)
                val canShowAds = (boxConfig?.items?.size ?: 0) > 0
                binding.couponVideoLay.isVisible = canShowAds
                if(canShowAds) {
                    EventReporter.logPopupEventWithParams("首次激励广告",
                        "page_name" to "准点宝箱")
                }

                // 看视频
                binding.couponVideoLay.setDebouncedClickListener(View.OnClickListener {
                    // Watching the ad claims the box's bonus; the dialog closes once it is claimed.
                    viewModel.receiveBonus(boxConfig) { dismissAllowingStateLoss() }
                })

                // 点击关闭选项
                binding.dialogCloseTv.setDebouncedClickListener(
                    LogDismissClickListener(canShowAds, this)
                )
            }
        }

        // 每日阅读券
        if (arguments?.containsKey("PARAM_CONFIG") == true) {
            val configData = arguments?.getSerializable("PARAM_CONFIG") as? CouponConfigResponse
            val binding = binding

            // Adds a 40 dp top margin; the cast throws if the container's params are not margin
            // params.
            val layoutParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
            val newMargin = DeviceInfo2.dpToPx(40)
            layoutParams.topMargin = newMargin
            binding.container.layoutParams = layoutParams

            binding.boxContentTv.text = String.format(getString(R.string.ht),
                configData?.data?.items?.getOrNull(0)?.couponCount ?: 0)
            // Unlike the box branch, the video button is always shown here and the popup event is
            // always logged.
            binding.root.visibility = View.VISIBLE
            binding.titleTv.text = getString(R.string.b1b) + " *1"
            binding.dialogContent.visibility = View.GONE
            binding.couponVideoLay.visibility = View.VISIBLE

            EventReporter.logPopupEventWithParams("首次激励广告",
                "page_name" to "每日阅读券")

            // A null config response or null data is passed on to receiveBonus as null.
            binding.couponVideoLay.setDebouncedClickListener(View.OnClickListener {
                // Watching the ad claims the daily coupon; the dialog closes once it is claimed.
                viewModel.receiveBonus(configData?.data) { dismissAllowingStateLoss() }
            })

            binding.dialogCloseTv.setDebouncedClickListener(
                ActionClickListener(this, 0)
            )
        }
    }
}
