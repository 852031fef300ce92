/*
 * Binds a playback panel's views to an AudioPlaybackViewModel and keeps them in step with it.
 * Elapsed time drives the seek bar and time labels, playState drives the play button and
 * musicViewModel, and controlsEnabled fades the controls. Input flows back through the play
 * control and the seek bar callbacks from SeekBarListenerRegistrar. Music and delay changes from
 * the other two view models make playback restore its position. All wiring is done once, in the
 * constructor, and every observer is tied to lifecycleOwner.
 */
package app.audio.effect

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.toon.novel.ease.R
import audio.music.MusicViewModel
import audio.music.DelayDurationViewModel
import app.util2.SeekBarListenerDelegate
import app.click3.ClickDispatcher2

class AudioControlsBinder(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: AudioPlaybackViewModel,
    val musicViewModel: MusicViewModel,
    val volumeViewModel: DelayDurationViewModel,
    @JvmField val container: View,
    val playPauseButton: View,
    val closeButton: View,
    val currentTimeText: TextView,
    val seekBar: SeekBar,
    val durationText: TextView,
    val nextButton: View,
    val stopButton: View
) {

    init {
        // A max of 100 makes progress a percentage, which the elapsed observer and
        // SeekProgressListener both rely on.
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(SeekBarListenerDelegate().apply(SeekBarListenerRegistrar(this)))

        // Turns milliseconds into mm:ss. For example, 125000 becomes 125 s and prints "02:05".
        // Minutes have no cap, so 100 minutes prints "100:00".
        val formatTime = { timestamp: Long ->
            val duration = (timestamp / 1000) % 60
            val minutes = (timestamp / 1000) / 60
            String.format("%02d:%02d", minutes, duration)
        }

        durationText.text = formatTime(viewModel.progress.maxDuration)
        currentTimeText.text = formatTime(0)

        // NOT_STARTED seeks to 0, PLAYING pauses and PAUSE restores the position. Any other state,
        // or null before a value arrives, does nothing.
        container.findViewById<View>(R.id.b2k).setOnClickListener {
            when (viewModel.playState.value) {
                RecordState.NOT_STARTED -> viewModel.seekTo(0L)
                RecordState.PLAYING -> viewModel.pause()
                RecordState.PAUSE -> viewModel.restorePosition()
                else -> {}
            }
        }
        // Stop asks whether to record again (ClickDispatcher2 case 6).
        stopButton.setOnClickListener(ClickDispatcher2(this, 6))
        nextButton.setOnClickListener { viewModel.next() }

        viewModel.progress.elapsedData.observe(lifecycleOwner) { position ->
            currentTimeText.text = formatTime(position)
            val duration = viewModel.progress.maxDuration
            // A zero duration is skipped so there is no division by zero. Otherwise, 30000 ms of
            // 120000 sets the bar to 25.
            if (duration > 0) {
                seekBar.progress = (position * 100 / duration).toInt()
            }
        }

        viewModel.playState.observe(lifecycleOwner) { state ->
            playPauseButton.isSelected = state == RecordState.PLAYING
            // Only PLAYING marks the music as playing; every other state turns it off.
            if (state == RecordState.PLAYING) {
                musicViewModel.setPlaying(true)
            } else {
                musicViewModel.setPlaying(false)
            }
        }

        viewModel.controlsEnabled.observe(lifecycleOwner) { enabled ->
            val alpha = if (enabled) 1.0f else 0.3f
            playPauseButton.alpha = alpha
            nextButton.alpha = alpha
        }

        // A new music choice, a music volume change or a change of the voice delay setting
        // triggers restorePosition.
        musicViewModel.bgmSelectedEvent.observe(lifecycleOwner) { viewModel.restorePosition() }
        // LiveData passes its latest value to a new observer, so each of these three may also call
        // restorePosition once, at setup.
        musicViewModel.recordStore.progress.observe(lifecycleOwner) { viewModel.restorePosition() }
        volumeViewModel.enabled.observe(lifecycleOwner) { viewModel.restorePosition() }
    }
}
