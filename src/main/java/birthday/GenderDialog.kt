/*
 * Shows a bottom dialog offering female, male and other as three text options bound to the shared
 * role-info view model. When bindView runs, each option's color is chosen by comparing
 * viewModel.getGender() with the matching Gender ordinal. A match gets R.color.po, and the others
 * get the light or dark theme color. Clicking an option only calls setGender and does not recolor
 * the options in this dialog. The cancel view just dismisses, unlike BirthdayDialog where the same
 * view id saves.
 */
package birthday

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import obdedor.ContributionEditRoleInfoViewModel as RoleInfoViewModel
import app.dialog2.BaseBottomDialogFragment
import app.theme.ThemeManager
import app.ui.text.Gender
import app.viewmodel.AppViewModelFactory
import com.toon.novel.ease.R

class GenderDialog : BaseBottomDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun show3(fragmentManager: FragmentManager) {
            val birthdayDialog = GenderDialog()
            birthdayDialog.show(fragmentManager, GenderDialog::class.java.name)
        }
    }
    /**
     * Obtained at activity scope, so the gender set here is visible to other fragments of the same
     * activity using this view model.
     */
    val viewModel by activityViewModels<RoleInfoViewModel> { AppViewModelFactory }


    override fun getLayoutId(): Int = R.layout.t3

    override fun bindView(parentView: View) {

        parentView.findViewById<View>(R.id.b7d).run {
            if (ThemeManager.isDarkMode()) {
                setBackgroundResource(R.drawable.arm)
            } else {
                setBackgroundResource(R.drawable.arn)
            }
        }

        val female = parentView.findViewById<TextView>(R.id.ctw)
        if (ThemeManager.isDarkMode()) {
            female.setTextColor(
                ContextCompat.getColor(
                    female.context, if (viewModel.getGender() == Gender.FEMALE.ordinal) R.color.po else R.color.qi
                )
            )
        } else {
            female.setTextColor(
                ContextCompat.getColor(
                    female.context, if (viewModel.getGender() == Gender.FEMALE.ordinal) R.color.po else R.color.op
                )
            )
        }
        female.setOnClickListener {
            viewModel.setGender(Gender.FEMALE)
        }
        val male = parentView.findViewById<TextView>(R.id.cvr)
        if (ThemeManager.isDarkMode()) {
            male.setTextColor(
                ContextCompat.getColor(
                    male.context, if (viewModel.getGender() == Gender.MALE.ordinal) R.color.po else R.color.qi
                )
            )
        } else {
            male.setTextColor(
                ContextCompat.getColor(
                    male.context, if (viewModel.getGender() == Gender.MALE.ordinal) R.color.po else R.color.op
                )
            )
        }
        male.setOnClickListener {
            viewModel.setGender(Gender.MALE)
        }
        // The "other" option maps to Gender.UNKNOWN, both for highlighting and on click.
        val other = parentView.findViewById<TextView>(R.id.czv)
        if (ThemeManager.isDarkMode()) {
            other.setTextColor(
                ContextCompat.getColor(
                    other.context, if (viewModel.getGender() == Gender.UNKNOWN.ordinal) R.color.po else R.color.qi
                )
            )
        } else {
            other.setTextColor(
                ContextCompat.getColor(
                    other.context, if (viewModel.getGender() == Gender.UNKNOWN.ordinal) R.color.po else R.color.op
                )
            )
        }
        other.setOnClickListener {
            viewModel.setGender(Gender.UNKNOWN)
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
        val llePickCancel = parentView.findViewById<View>(R.id.cry)
        // Closes the dialog without any further write, since each option click has already stored
        // its choice.
        llePickCancel.setOnClickListener {
            dismiss()
        }

    }


}
