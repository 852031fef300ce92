/*
 * Watches the view model's state and, each time it turns to COUNTING_DOWN, shows the countdown
 * view and starts a new timer; StartRecordingAction, set as the view's finish listener, runs when
 * that timer ends.
 */
package app.audio.effect

import android.view.View
import androidx.lifecycle.LifecycleOwner
import mobi.renvitec.community.audio.common.CountDownThreeView

class CountDownBinder(
    val owner: LifecycleOwner,
    val viewModel: RecordViewModel,
    val countDownView: CountDownThreeView,
) {

    init {
        countDownView.onFinishListener = StartRecordingAction(this)
        viewModel.state.observe(owner) {
            when (it) {
                RecordState2.COUNTING_DOWN -> {
                    // The view counts down from its first text again each time.
                    countDownView.visibility = View.VISIBLE
                    // Index 2 is shown first and each tick lowers it, so the texts appear from
                    // index 2 down to 0.
                    countDownView.countFrom = 2
                    CountDownThreeTimer(countDownView).start()
                }
                else -> {}
            }
        }
    }
}
