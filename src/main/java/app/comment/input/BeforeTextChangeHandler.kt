/*
 * Copies the text, spans included, into the dialog's beforeTextSnapshot before each edit; the
 * position arguments are ignored.
 */
package app.comment.input

import android.text.SpannableStringBuilder

class BeforeTextChangeHandler(private val fragment: CommentInputDialog) : Function4<CharSequence, Int, Int, Int, Unit> {
    override fun invoke(s: CharSequence, start: Int, count: Int, after: Int) {
        fragment.beforeTextSnapshot = SpannableStringBuilder(s)
    }
}
