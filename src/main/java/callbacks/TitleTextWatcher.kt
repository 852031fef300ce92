package callbacks

import android.text.Editable
import android.text.TextWatcher
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity

/**
 * Keeps the note title in the view model and the save button in step with it.
 */
class TitleTextWatcher(private val activity: InspirationDetailActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.viewModel.title = s?.toString() ?: ""
        activity.updateSaveButtonState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
