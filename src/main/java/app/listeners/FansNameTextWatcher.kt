/*
 * Keeps the fans name input to at most 10 characters. After each edit, it updates the tip, the
 * character counter and the view model with the trimmed text.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity

class FansNameTextWatcher(private val activity: ContributionEditFansNameActivity): TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        var fansNameText = editable.toString()
        var cursorStartIndex = activity.binding.editTextText.selectionStart
        var cursorEndIndex = activity.binding.editTextText.selectionEnd
        // Trim the input to 10 characters, deleting before the cursor while possible
        while (editable.toString().length > 10) {
            // Example: with the cursor collapsed at 11 in an 11-character text, this deletes the
            // range 10 to 11 and moves the cursor to 10. If the cursor sits at 0, the last
            // character is removed instead.
            if (cursorStartIndex - 1 >= 0 && cursorEndIndex >= 0) {
                editable?.delete(cursorStartIndex - 1, cursorEndIndex)
                cursorStartIndex -= 1
                cursorEndIndex -= 1
            } else {
                editable?.delete(editable.length - 1, editable.length)
            }
        }
        // Uses the length from before trimming. Over 10 shows the tip, under 10 hides it, and
        // exactly 10 leaves the tip as it was.
        if (fansNameText.length != 10) {
            activity.binding.tipsText.visibility =
                if (fansNameText.length <= 10) View.GONE else View.VISIBLE
        }
        fansNameText = editable.toString()
        // Counts the trimmed text, so the counter never reads more than 10/10.
        activity.binding.themeText.text = "${if (fansNameText.length <= 10) fansNameText.length else 10}/10"
        activity.viewModel.mutableFansNameText.postValue(
            fansNameText
        )
    }
}
