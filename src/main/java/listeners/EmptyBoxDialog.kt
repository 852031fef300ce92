/*
 * Shows an empty box dialog built from a CouponConfig passed in the arguments, putting the first
 * item's coupon count in the title and on the video button. Tapping the video row asks the
 * activity-scoped AdBonusViewModel to receive the bonus, and its callback dismisses the dialog.
 * The close button dismisses the dialog at once.
 */
package listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import belnotra.ActivityViewModels
import app.ads.bonus.AdBonusViewModel
import app.dialog4.setDebouncedClickListener
import app.diagnostics2.EventReporter
import app.points2.CouponConfigResponse
import mobi.renvitec.module.points.databinding.EmptyBoxDialogBinding
import com.toon.novel.ease.R

class EmptyBoxDialog : DialogFragment() {
    private lateinit var binding: EmptyBoxDialogBinding
    /**
     * Resolved on the first click through ActivityViewModels, so the instance belongs to the
     * activity rather than to this dialog.
     */
    private val viewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), AdBonusViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root =  inflater.inflate(R.layout.empty_box_dialog, container, false)
        binding = EmptyBoxDialogBinding.bind(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a CouponConfig argument the method returns before any text or listener is set.
        val config = arguments?.getSerializable("PARAM_CONFIG") as? CouponConfigResponse.CouponConfig ?: return
        binding.also { binding ->
            binding.couponVideoTv.text = resources.getText(R.string.b1b).toString() + " + " + (config.items?.firstOrNull()?.couponCount ?: 0)
            binding.titleTv.text = String.format(getString(R.string.box_empty_dialog_title), config.items?.firstOrNull()?.couponCount ?: 0)
            EventReporter.logPopupEventWithParams("空宝箱激励广告", Pair("page_name", "准点宝箱"))
            binding.couponVideoLay.setDebouncedClickListener(View.OnClickListener {
                // Watching the ad claims the box's bonus; the dialog closes once it is claimed.
                viewModel.receiveBonus(config) { dismissAllowingStateLoss() }
            })
            binding.dialogCloseTv.setDebouncedClickListener(View.OnClickListener {
                // Allowing state loss lets the dismiss run even after the activity has saved its
                // state.
                this.dismissAllowingStateLoss()
            })
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
