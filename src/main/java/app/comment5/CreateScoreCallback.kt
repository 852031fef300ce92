/*
 * Reacts to the integer result of creating a score in ScoreAndCommentActivity. A result of 1 calls
 * ReadingLimits.markShown for the current content, shows a toast, posts a CREATE ActionRecord and
 * closes the screen. A result of -1 only shows a toast.
 */
package app.comment5

import android.widget.Toast
import org.greenrobot.eventbus.EventBus
import app.payaction.ActionRecord
import app.topic.ReadingLimits
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity

internal class CreateScoreCallback(
    private val activity: ScoreAndCommentActivity,
) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<Int?, Unit> {

    override fun invoke(result: Int?) {
        // Null and every value other than 1 or -1 fall into the empty else branch, so the screen
        // stays open and nothing is shown.
        when (result) {
            1 -> {
                ReadingLimits.markShown(activity.contentId)
                // The message joins two string resources directly, with no separator between them.
                ToastCompat.makeText(
                    activity,
                    "${activity.getString(R.string.b4r)}${activity.getString(R.string.b_z)}",
                    Toast.LENGTH_SHORT,
                ).show()
                // The CREATE record goes to the default EventBus, so any subscriber outside this
                // activity can react to the new score.
                EventBus.getDefault().post(ActionRecord(ActionRecord.ActionType.CREATE))
                activity.finish()
            }

            -1 -> {
                ToastCompat.makeText(
                    activity,
                    activity.getString(R.string.ar_),
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }

            else -> {}
        }
    }
}
