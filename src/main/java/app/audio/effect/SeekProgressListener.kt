/*
 * Runs when a seek bar drag ends and seeks to the bar's share of maxDuration.
 */
package app.audio.effect

import android.widget.SeekBar

class SeekProgressListener(private val binder: AudioControlsBinder) : Function1<SeekBar, Unit> {
    override fun invoke(seekBar: SeekBar) {
        // Progress 25 of 100 gives 0.25, so a 120000 ms duration seeks to 30000.
        val progress = seekBar.progress.toDouble() / 100.0
        binder.viewModel.seekTo((binder.viewModel.progress.maxDuration * progress).toLong())
    }
}
