/*
 * Holds a function object that always returns true, a retry action that runs the publish again in
 * the activity's lifecycle scope, and the timer that steps a countdown view through its texts.
 * When the timer ends it hides the view and then calls the view's finish listener.
 */
package app.audio.effect

import belnotra.BasePageActivity
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model4.UserInfo
import kotlinx.coroutines.launch
import mobi.renvitec.community.audio.common.CountDownThreeView
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

private object ReturnTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}

internal class PublishRetryCallback(
    private val activity: BasePageActivity,
    private val model: ValroDexDetailResultModel,
    private val selectTopicWorkId: Int?,
    private val selectMentionUsersL: List<UserInfo>,
    private val selectTopicIds: List<String>,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            // A retry passes an empty share-channel list, so a retried publish shares to no
            // channel.
            publishPostCoroutine(
                activity,
                model,
                selectTopicWorkId,
                selectMentionUsersL,
                selectTopicIds,
                emptyList()
            )
        }
    }
}

internal class CountDownThreeTimer(
    private val view: CountDownThreeView,
) : CountDownTimer(3500, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        with(view) {
            val i = countFrom
            // Ticks that come after countFrom has dropped below 0 fail this check and leave the
            // last text on screen.
            if (i < countTexts.size && i >= 0) {
                countDownText.setText(countTexts[i])
                countFrom--
            }
        }
    }

    override fun onFinish() {
        view.visibility = View.GONE
        view.onFinishListener?.invoke()
    }
}
