/*
 * Bottom dialog that asks for a birth year with a number picker and submits it through
 * AgeGuideViewModel before closing; the close button only dismisses. On dismissal it notifies the
 * host activity and dismissListener and stores KEY_HAS_CLOSE_AGE, but only when
 * PrefsUtil.hasPreferenceBoy is true.
 */
package account

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.viewModels
import app.dialog2.BaseBottomDialogFragment
import app.dialog4.setDebouncedClickListener
import app.passport.vm.AgeGuideViewModel
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import java.util.Calendar
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.picker.MGTNumberPicker

class AgeGuideDialogFragment : BaseBottomDialogFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    val viewModel: AgeGuideViewModel by viewModels()

    lateinit var closeView: View
    lateinit var agePicker: MGTNumberPicker
    lateinit var confirmView: View

    override fun getLayoutId(): Int = R.layout.s0

    override fun bindView(contentView: View) {
        closeView = contentView.findViewById(R.id.cr0)

        agePicker = contentView.findViewById(R.id.dg)
        val c = Calendar.getInstance()
        // The youngest selectable year is twelve years before the current one. If the current year
        // is Y, the range runs from 1940 to Y-12, and the picker starts at 2000.
        val maxYear = c[Calendar.YEAR] - 12
        agePicker.setRange(1940, maxYear, 0)
        agePicker.value = 2000

        confirmView = contentView.findViewById(R.id.p8)
        confirmView.isEnabled = true

        confirmView.setDebouncedClickListener {
            // The chosen year is sent as the birthday (the view model completes it to year-1-1).
            AgeGuideViewModel.submitBirthdayInfoIfNeed(agePicker.value.toString())
            dismissAllowingStateLoss()
        }
        closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        EventReporter.report(context, "年龄选择页", null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When this check is false, the method returns before any listener is told or the flag is
        // stored, so the dismissal is not recorded as a close.
        if (!PrefsUtil.hasPreferenceBoy(context)) {
            return
        }
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)

        dismissListener?.onDismiss(dialog)
        PrefsUtil.putBoolean("KEY_HAS_CLOSE_AGE", true)
    }
}
