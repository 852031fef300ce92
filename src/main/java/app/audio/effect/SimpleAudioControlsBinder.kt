/*
 * Binds a smaller playback panel to an AudioPlaybackViewModel, with the same mm:ss labels,
 * percentage seek bar and play control as AudioControlsBinder. It has no next or stop buttons, no
 * music sync and no restore triggers. The play button only shows PLAYING as its selected state and
 * fades to 0.3 alpha when controls are disabled. All setup runs once, in the constructor, and the
 * observers are bound to lifecycleOwner.
 */
package app.audio.effect

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.toon.novel.ease.R
import audio.music.MusicViewModel
import app.util2.SeekBarListenerDelegate

class SimpleAudioControlsBinder(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: AudioPlaybackViewModel,
    val musicViewModel: MusicViewModel,
    val container: View,
    val playPauseButton: View,
    val closeButton: View,
    val currentTimeText: TextView,
    val seekBar: SeekBar,
    val durationText: TextView
) {

    init {
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(SeekBarListenerDelegate().apply(SimpleSeekBarListenerRegistrar(this)))

        // Milliseconds become mm:ss, so 65000 prints "01:05".
        val formatTime = { timestamp: Long ->
            val duration = (timestamp / 1000) % 60
            val minutes = (timestamp / 1000) / 60
            String.format("%02d:%02d", minutes, duration)
        }

        durationText.text = formatTime(viewModel.progress.maxDuration)
        currentTimeText.text = formatTime(0)

        // States other than NOT_STARTED, PLAYING and PAUSE are ignored, and so is null.
        container.findViewById<View>(R.id.b2k).setOnClickListener {
            when (viewModel.playState.value) {
                RecordState.NOT_STARTED -> viewModel.seekTo(0L)
                RecordState.PLAYING -> viewModel.pause()
                RecordState.PAUSE -> viewModel.restorePosition()
                else -> {}
            }
        }

        viewModel.progress.elapsedData.observe(lifecycleOwner) { position ->
            currentTimeText.text = formatTime(position)
            val duration = viewModel.progress.maxDuration
            // A zero duration is guarded against. Otherwise, 60000 of 240000 ms sets the bar to
            // 25.
            if (duration > 0) {
                seekBar.progress = (position * 100 / duration).toInt()
            }
        }
        viewModel.playState.observe(lifecycleOwner) { state ->
            playPauseButton.isSelected = state == RecordState.PLAYING
        }
        viewModel.controlsEnabled.observe(lifecycleOwner) { enabled ->
            playPauseButton.alpha = if (enabled) 1.0f else 0.3f
        }
    }
}
