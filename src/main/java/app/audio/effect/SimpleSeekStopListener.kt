/*
 * Pauses playback when a drag starts on the simple panel's seek bar.
 */
package app.audio.effect

import android.widget.SeekBar

class SimpleSeekStopListener(private val binder: SimpleAudioControlsBinder) : Function1<SeekBar, Unit> {
    override fun invoke(seekBar: SeekBar) {
        binder.viewModel.pause()
    }
}
