/*
 * Forwards each TextWatcher event to the function property of the same name with its arguments
 * unchanged, so a caller sets only the events it needs and may swap them between edits.
 */
package app.comment.input

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose three callbacks are set as functions; a callback left null is skipped.
 */
class CommentInputTextDelegate : TextWatcher {
    var beforeTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null
    var onTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null
    var afterTextChanged: ((Editable) -> Unit)? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Arguments keep onTextChanged's order: start, before, count.
        onTextChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        afterTextChanged?.invoke(s)
    }
}
