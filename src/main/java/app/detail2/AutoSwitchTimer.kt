/*
 * Advances the host's viewAnimator every three seconds over a six-second run, then starts the
 * host's milestoneTimer.
 */
package app.detail2

import android.os.CountDownTimer

internal class AutoSwitchTimer(
    private val host: DetailFragment,
) : CountDownTimer(6000, 3000) {
    override fun onTick(millisUntilFinished: Long) {
        // Does nothing while the host has no animator.
        host.viewAnimator?.showNext()
    }

    override fun onFinish() {
        host.milestoneTimer?.start()
    }
}
