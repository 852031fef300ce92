/*
 * Bottom dialog that picks a birth year and writes the matching age into the activity-scoped
 * DiscoverUserCardViewModel. bindView finds the picker and the confirm button by id and throws if
 * either is missing. It then seeds the picker from the given age. Confirming stores the age, sets
 * settingSelected to 0 and dismisses the dialog.
 */
package app.settings2

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.dialog2.BaseBottomDialogFragment
import app.dialog4.setDebouncedClickListener
import app.settings.views.PickerViews
import androidx.viewbinding.ViewBindings as ViewBindingUtil
import com.toon.novel.ease.R
import discover.DiscoverUserCardViewModel
import java.util.Calendar
import mobi.renvitec.widget.picker.MGTNumberPicker
import mobi.renvitec.widget.textview.ThemeTextView

class SocialSettingFragment(private val initialAge: Int?) : BaseBottomDialogFragment() {

    lateinit var binding: PickerViews
    private val viewModel by activityViewModels<DiscoverUserCardViewModel>()

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun bindView(contentView: View) {
        // Tracks the id being looked up, so the exception names the first view that was absent.
        var missingId = R.id.dg
        val numberPicker = ViewBindingUtil.findChildViewById<MGTNumberPicker>(contentView, R.id.dg)
        if (numberPicker != null) {
            missingId = R.id.xr
            val confirmBtn = ViewBindingUtil.findChildViewById<ThemeTextView>(contentView, R.id.xr)
            if (confirmBtn != null) {
                binding = PickerViews(contentView as LinearLayout, numberPicker, confirmBtn)
                val year = Calendar.getInstance()[Calendar.YEAR]
                // With current year Y the latest year is Y - 12, so the youngest age anyone can
                // pick is 12.
                binding.numberPicker.setRange(1940, year - 12, 0)
                // An age of 30 seeds the year Y - 30, and a null age seeds 2000.
                binding.numberPicker.setValue(initialAge?.run { year - initialAge } ?: 2000)
                binding.confirmBtn.setDebouncedClickListener {
                    // Turns the chosen year back into an age, the reverse of the seeding above.
                    val age = year - binding.numberPicker.getCurrentItem()
                    viewModel.age = age
                    viewModel.settingSelected.value = 0
                    dismiss()
                }
                return
            }
        }
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getLayoutId(): Int {
        return R.layout.o8
    }

}
