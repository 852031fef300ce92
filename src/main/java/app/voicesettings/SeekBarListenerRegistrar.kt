/*
 * Installs a stop-tracking callback on the voice alignment seek bar. The callback turns the bar's
 * progress into a delay by subtracting 1000 and rounds that delay to the nearest hundred. It then
 * stores the delay on the audio data, requests a replay if the player is playing, and sets the bar
 * and duration text back from the view model.
 */
package app.voicesettings

import android.widget.SeekBar
import app.audioplayer.MgtAudioPlayer
import app.util2.SeekBarListenerDelegate
import mobi.renvitec.widget.textview.MTypefaceTextView

class SeekBarListenerRegistrar(
    private val fragment: VoiceSettingsFragment,
    private val tvAlignVoiceDuration:MTypefaceTextView,
    private val seekBar: SeekBar
) : (SeekBarListenerDelegate) -> Unit {

    override fun invoke(delegate: SeekBarListenerDelegate) {
        delegate.setStopTrackingCallback { bar ->
            fragment.viewModel.apply{

                var delayDuration = bar.progress - 1000L

                // 取整到最近的整百，余数恰好为 ±50 时保持不变
                val update = delayDuration % 100L
                // Kotlin's % keeps the sign of the dividend. Progress 1230 gives 230 with
                // remainder 30, so 200; 1280 gives 280 with remainder 80, so 300; 870 gives -130
                // with remainder -30, so -100.
                if(update < -50L) delayDuration = delayDuration - 100L - update
                else if((update > -50L && update < 0L) || update in 1L until 50L) delayDuration -= update
                else if(update > 50L) delayDuration = delayDuration + 100L - update

                recordStore.audioData?.delayDuration =  delayDuration
                if (recordStore.player?.playerState == MgtAudioPlayer.PlayerState.PLAYING) {
                    replayEvent.value = true
                }
                // The bar is set from the value the view model computes, so it shows the rounded
                // delay rather than the position where the drag ended.
                seekBar.progress = fragment.viewModel.computeDelay()
                fragment.tvDuration(tvAlignVoiceDuration)
            }
        }
    }
}
