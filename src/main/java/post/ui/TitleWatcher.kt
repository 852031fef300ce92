/*
 * Watches edits to the title. After each change, the submit button is marked selected when any
 * text exists, and the counter shows the length against maxTitleLength.
 */
package post.ui

import android.text.Editable
import android.text.TextWatcher

class TitleWatcher(private val postFragment: PostFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Counts characters, so an empty or null Editable gives 0 and deselects submit.
        val wordCount: Int = s?.length ?: 0
        postFragment.inputSection?.binding?.submit?.isSelected = wordCount > 0
        postFragment.textView?.setFraction(wordCount, postFragment.postViewModel.maxTitleLength)
    }
}
