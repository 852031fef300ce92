/*
 * Shows a bottom dialog for choosing a birthday as a month picker plus a day picker that is
 * rebuilt whenever the month changes. bindView reads the shared view model's "month-day" string
 * and fills a missing month or day with 1. It writes the normalized string back before setting up
 * the pickers. initDay replaces the day picker inside flDay and sizes its range to the month.
 * saveBirthday writes the current pair to both editedInfo and mutableBirthday; it runs when the
 * day changes or the cancel view is clicked.
 */
package birthday

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import obdedor.ContributionEditRoleInfoViewModel as RoleInfoViewModel
import app.dialog2.BaseBottomDialogFragment
import app.theme.ThemeManager
import app.viewmodel.AppViewModelFactory
import com.toon.novel.ease.R
import mobi.renvitec.widget.picker.MGTNumberPicker

class BirthdayDialog : BaseBottomDialogFragment() {

    companion object {
        /**
         * Passed as the third argument of every setRange call in this dialog.
         */
        const val DEFAULT_VALUE = 0

        fun show2(fragmentManager: FragmentManager) {
            val birthdayDialog = BirthdayDialog()
            // The class name serves as the fragment tag.
            birthdayDialog.show(fragmentManager, BirthdayDialog::class.java.name)
        }
    }

    private lateinit var monthPickerView: MGTNumberPicker
    private lateinit var flDay: FrameLayout
    /**
     * Null until initDay first runs and replaced on every month change, so readers go through ?.
     * or a fallback.
     */
    private var DAY_PICKER: MGTNumberPicker? = null

    /**
     * Activity-scoped, so this dialog and other fragments of the same activity share one view
     * model instance and see each other's birthday edits.
     */
    private val viewModel by activityViewModels<RoleInfoViewModel> { AppViewModelFactory }

    override fun getLayoutId(): Int = R.layout.sw

    override fun bindView(parentView: View) {
        parentView.findViewById<View>(R.id.tp).run {
            if (ThemeManager.isDarkMode()) {
                setBackgroundResource(R.drawable.arm)
            } else {
                setBackgroundResource(R.drawable.arn)
            }
        }

        monthPickerView = parentView.findViewById(R.id.bc7)
        if (ThemeManager.isDarkMode()) {
            monthPickerView.setSelectedTextColor(
                ContextCompat.getColor(
                    monthPickerView.context, R.color.qi
                )
            )
        } else {
            monthPickerView.setSelectedTextColor(
                ContextCompat.getColor(monthPickerView.context, R.color.op)
            )
        }
        monthPickerView.wrapSelectorWheel = false
        monthPickerView.setRange(1, 12, DEFAULT_VALUE)
        flDay = parentView.findViewById(R.id.agz)
        val llePickCancel = parentView.findViewById<View>(R.id.cry)
        // Stored birthday has the form "month-day"; missing parts fall back to 1
        val month = viewModel.mutableBirthday.value?.split("-")
            ?.takeIf { it.isNotEmpty() }
            ?.firstOrNull()
            ?.takeIf { it.isNotEmpty() }
            ?.toInt() ?: 1
        // A value with no dash, such as "7", splits into one part, so the size check sends day to
        // 1 and the string becomes "7-1". Any non-numeric part makes toInt throw.
        val day = viewModel.mutableBirthday.value?.split("-")
            ?.takeIf { it.isNotEmpty() && it.size > 1 }
            ?.get(1)
            ?.takeIf { it.isNotEmpty() }
            ?.toInt() ?: 1
        val birthday = "$month-$day"
        // Writes the normalized value back at once, so a null or partial stored birthday becomes a
        // full "month-day" before the user touches anything.
        viewModel.editedInfo?.birthday = birthday
        viewModel.mutableBirthday.value = birthday
        monthPickerView.value = month
        // Must run before the day is assigned, because DAY_PICKER is still null before it and the
        // assignment would be skipped.
        initDay(month)
        DAY_PICKER?.value = day
        // A month change only rebuilds the day picker. The new month is written only when
        // saveBirthday later runs.
        monthPickerView.setOnValueChangedListener { picker, oldVal, newVal ->
            initDay(newVal)
        }
        val llDivider = parentView.findViewById<View>(R.id.b62)
        if (ThemeManager.isDarkMode()) {
            llDivider.setBackgroundColor(
                ContextCompat.getColor(
                    llDivider.context, R.color.iq
                )
            )
        } else {
            llDivider.setBackgroundColor(
                ContextCompat.getColor(
                    llDivider.context, R.color.p8
                )
            )
        }
        llePickCancel.setOnClickListener { saveBirthday() }
    }
    fun saveBirthday() {
        // Falls back to 1 if no day picker has been built yet.
        val day = DAY_PICKER?.value ?: 1
        val birthday = "${monthPickerView.value}-$day"
        viewModel.editedInfo?.birthday = birthday
        viewModel.mutableBirthday.value = birthday
    }



    fun initDay(month: Int) {
        // Drops the previous day picker so only one sits in the container after each month change.
        flDay.removeAllViews()
        DAY_PICKER = MGTNumberPicker(context ?: requireActivity())
        DAY_PICKER?.setNormalTextColor(
            ContextCompat.getColor(
                DAY_PICKER?.context ?: requireActivity(), R.color.ow
            )
        )
        if (ThemeManager.isDarkMode()) {
            DAY_PICKER?.setSelectedTextColor(
                ContextCompat.getColor(
                    DAY_PICKER?.context ?: requireActivity(), R.color.qi
                )
            )
        } else {
            DAY_PICKER?.setSelectedTextColor(
                ContextCompat.getColor(
                    DAY_PICKER?.context ?: requireActivity(), R.color.op
                )
            )
        }
        DAY_PICKER?.wrapSelectorWheel = false
        // February always allows 29, since no year is known. For example, month 4 gives 1..30, and
        // any month outside 1..12 also gets 30.
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> {
                DAY_PICKER?.setRange(1, 31, DEFAULT_VALUE)
            }

            4, 6, 9, 11 -> {
                DAY_PICKER?.setRange(1, 30, DEFAULT_VALUE)
            }

            2 -> {
                DAY_PICKER?.setRange(1, 29, DEFAULT_VALUE)
            }

            else -> {
                DAY_PICKER?.setRange(1, 30, DEFAULT_VALUE)

            }
        }
        // Each day change saves immediately, pairing it with the month picker's current value.
        DAY_PICKER?.setOnValueChangedListener { picker, oldVal, newVal ->
            saveBirthday()
        }
        flDay.addView(DAY_PICKER)
    }


}
