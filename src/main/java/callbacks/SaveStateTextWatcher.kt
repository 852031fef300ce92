package callbacks

import android.text.Editable
import android.text.TextWatcher
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity

/**
 * Enables the save button while the note has text, after each content edit.
 */
class SaveStateTextWatcher(private val activity: InspirationDetailActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.updateSaveButtonState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
