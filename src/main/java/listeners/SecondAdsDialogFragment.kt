/*
 * Shows a full-screen translucent dialog built from a serialized CouponConfig passed in through
 * newInstance. onViewCreated reads that config, fills both coupon texts from its second item,
 * reports a popup event with a page name chosen by configType, and wires two debounced buttons:
 * one passes the page name, this fragment and the config to a ClickHandler, the other dismisses.
 * Without the argument the layout defaults stay and no listeners are set.
 */
package listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belnotra.ActivityViewModels
import app.ads.bonus.AdBonusViewModel
import app.audio.playlist.ClickHandler
import app.diagnostics2.EventReporter
import app.dialog4.setDebouncedClickListener
import app.points2.CouponConfigResponse.CouponConfig
import androidx.fragment.app.DialogFragment
import com.toon.novel.ease.R
import mobi.renvitec.module.points.databinding.SecondAdsDialogBinding

/**
 * 二次激励广告弹窗
 */
class SecondAdsDialogFragment : DialogFragment() {
    lateinit var binding: SecondAdsDialogBinding

    /**
     * Looked up from the host activity on first use, so reading it before the fragment is attached
     * fails in requireActivity.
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
        val view = inflater.inflate(R.layout.ak8, container, false)
        binding = SecondAdsDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val config = arguments?.getSerializable("PARAM_CONFIG") as? CouponConfig ?: return

        // Reads index 1, the second item; with fewer than two items or a null count the shown
        // count is 0.
        val couponCount = config.items?.getOrNull(1)?.couponCount ?: 0
        binding.couponsCountTv.text = "${getText(R.string.b1b)} + $couponCount"
        binding.dialogContentTv.text = String.format(resources.getString(R.string.b5a), couponCount)

        // Any other configType, such as 0 or 4, falls back to the unknown-page name.
        val pageName = when (config.configType) {
            1 -> "每日签到"
            3 -> "每日阅读券"
            2 -> "准点宝箱"
            else -> "签到页面-未知"
        }
        EventReporter.logPopupEventWithParams("二次激励广告",
            "page_name" to pageName)

        // 点击立即激励
        binding.couponVideoLay.setDebouncedClickListener(
            ClickHandler(pageName, this, config, 1)
        )

        // 点击关闭选项
        binding.dialogCloseTv.setDebouncedClickListener(
            View.OnClickListener { dismissAllowingStateLoss() }
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(ads: CouponConfig): SecondAdsDialogFragment {
            val fragment = SecondAdsDialogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("PARAM_CONFIG", ads)
            }
            return fragment
        }
    }
}
