/*
 * On release, seeks to the bar's percentage of maxDuration. For example, 50 of 100 on a 90000 ms
 * duration seeks to 45000.
 */
package app.audio.effect

import android.widget.SeekBar

class SimpleSeekProgressListener(private val binder: SimpleAudioControlsBinder) : Function1<SeekBar, Unit> {
    override fun invoke(seekBar: SeekBar) {
        val progress = seekBar.progress.toDouble() / 100.0
        binder.viewModel.seekTo((binder.viewModel.progress.maxDuration * progress).toLong())
        seekBar.progress
    }
}
