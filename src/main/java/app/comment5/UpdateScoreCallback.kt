/*
 * Reacts to the integer result of updating a score in ScoreAndCommentActivity. A result of 1 posts
 * an UPDATE ActionRecord, shows a toast and closes the screen. A result of -1 shows the same ar_
 * toast that score creation uses, and any other value, null included, is ignored.
 */
package app.comment5

import android.widget.Toast
import org.greenrobot.eventbus.EventBus
import app.payaction.ActionRecord
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity

internal class UpdateScoreCallback(
    private val activity: ScoreAndCommentActivity,
) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<Int?, Unit> {

    override fun invoke(result: Int?) {
        when (result) {
            1 -> {
                // Unlike creation, the event is posted before the toast is shown, and
                // ReadingLimits is not called.
                EventBus.getDefault().post(ActionRecord(ActionRecord.ActionType.UPDATE))
                ToastCompat.makeText(activity, activity.getString(R.string.bg5), Toast.LENGTH_SHORT)
                    .show()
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
