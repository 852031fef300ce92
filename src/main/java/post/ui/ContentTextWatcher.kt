/*
 * Watches the description field: after each edit it selects the submit button only when there is
 * text, and shows the length against the maximum description length.
 */
package post.ui

import android.text.Editable
import android.text.TextWatcher

class ContentTextWatcher(private val fragment: PostCreateFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0, so submit is deselected.
        val len = s?.length ?: 0
        fragment.keyboardInputSection?.binding?.submit?.isSelected = len > 0
        fragment.bottomTextView?.setFraction(len, fragment.postViewModel.maxDescriptionLength)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
