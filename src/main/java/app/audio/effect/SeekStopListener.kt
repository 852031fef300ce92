/*
 * Pauses playback as soon as a drag on the seek bar starts.
 */
package app.audio.effect

import android.widget.SeekBar

class SeekStopListener(private val binder: AudioControlsBinder) : Function1<SeekBar, Unit> {
    override fun invoke(seekBar: SeekBar) {
        binder.viewModel.pause()
    }
}
