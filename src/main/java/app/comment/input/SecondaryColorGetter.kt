/*
 * Resolves a second color resource through the dialog's context; requireContext throws when the
 * dialog has no context yet.
 */
package app.comment.input

import androidx.core.content.ContextCompat
import com.toon.novel.ease.R

class SecondaryColorGetter(private val fragment: CommentInputDialog) : () -> Int {
    override fun invoke(): Int {
        val context = fragment.requireContext()
        return ContextCompat.getColor(context, R.color.mp)
    }
}
