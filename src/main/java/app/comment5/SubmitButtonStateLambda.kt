/*
 * Enables submit only when the caption has non-whitespace text and a score above zero is chosen.
 */
package app.comment5

import android.text.Editable
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity

class SubmitButtonStateLambda(private val activity: ScoreAndCommentActivity) : (Editable?) -> Unit {
    override fun invoke(caption: Editable?) {
        activity.submitBtn.setEnabled(
            caption.toString().trim().isNotEmpty() && activity.score > 0
        )
    }
}
