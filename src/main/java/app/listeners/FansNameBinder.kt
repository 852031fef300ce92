/*
 * Renders the selected fan name entry on the edit screen. An entry with a non-blank name is shown
 * read-only in grey with one button label. An entry with a blank name is editable in dark text
 * with the other label.
 */
package app.listeners

import android.graphics.Color
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity
import renvitec.mobi.contribution.models.ContributionFansNameItemModel

class FansNameBinder(private val activity: ContributionEditFansNameActivity) : (ContributionFansNameItemModel?) -> Unit {
    override fun invoke(it: ContributionFansNameItemModel?) {
        // isEdit and isReadOnly differ only for null. A null model is neither, so the cleared
        // field stays dark but cannot be focused or edited.
        val isEdit = it != null && it.fansName.isBlank()
        val isReadOnly = !it?.fansName.isNullOrBlank()
        val textColor = if (isReadOnly) Color.parseColor("#999999") else Color.parseColor("#333333")
        val updateInfoText = if (isReadOnly) R.string.a2j else R.string.a2q
        activity.binding.editTextText.setText(it?.fansName.orEmpty())
        activity.binding.editTextText.setTextColor(textColor)
        activity.binding.editTextText.isCursorVisible = isEdit
        activity.binding.editTextText.isFocusable = isEdit
        activity.binding.editTextText.isFocusableInTouchMode = isEdit
        activity.binding.spinner.setText(it?.title.orEmpty())
        activity.binding.spinner.setTextColor(textColor)
        activity.binding.button.setText(updateInfoText)
    }

}
