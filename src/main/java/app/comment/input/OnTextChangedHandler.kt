/*
 * Stores a spanned copy of the text after each change in textChangedSnapshot; start, before and
 * count are ignored.
 */
package app.comment.input

import android.text.SpannableStringBuilder

class OnTextChangedHandler(private val fragment: CommentInputDialog) : Function4<CharSequence, Int, Int, Int, Unit> {
    override fun invoke(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.textChangedSnapshot = SpannableStringBuilder(s)
    }
}
