package callbacks

import android.text.Editable
import android.text.TextWatcher
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity

/**
 * Keeps the note content in the view model, so a save sends what was typed.
 */
class ContentTextWatcher(private val activity: InspirationDetailActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.viewModel.content = s?.toString() ?: ""
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
