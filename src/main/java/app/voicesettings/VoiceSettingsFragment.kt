/*
 * Binds three seek bars to the shared audio view model: voice volume, music volume and a delay
 * duration. The volume bars map progress 0..100 to a 0..1 float and start at 50 when no threshold
 * is stored. The delay bar spans 0..2000 and refreshes a text label through tvDuration after each
 * change. The mode read in onAttach decides whether the delay controls appear, and the fragment
 * lifecycle sets it before onViewCreated runs.
 */
package app.voicesettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.comment.BaseFragment
import app.viewmodel2.ViewModelFactoryHolder
import app.widget.registerOnSeekBarChangeListener
import audio.music.DelayDurationViewModel
import com.toon.novel.ease.R
import kotlin.math.roundToInt
import mobi.renvitec.widget.textview.MTypefaceTextView

class VoiceSettingsFragment : BaseFragment() {

    /**
     * Set from the KEY_MODE argument; 2 hides the delay controls, and any other value shows them.
     */
    var mode = 0

    val viewModel: DelayDurationViewModel by activityViewModels { ViewModelFactoryHolder.factory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing key both give 0.
        mode = arguments?.getInt("KEY_MODE") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.x6, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a missing view fail at once with a NullPointerException.
        val seekBarVolume: SeekBar = view.findViewById<SeekBar>(R.id.byf)!!
        seekBarVolume.max = 100
        // Progress is set before the listener is attached, so this first value does not fire the
        // callback; for example, a stored threshold of 0.8 gives 80.
        seekBarVolume.progress = ((viewModel.recordStore.audioData?.volumeThreshold ?: 0.5f) * 100).roundToInt()
        seekBarVolume.setOnSeekBarChangeListener(registerOnSeekBarChangeListener {
            // Example: progress 37 becomes 0.37, which is written to the voice audio's threshold
            // and to the voice player; each write is skipped when its object is null.
            progressChangedCallback = { _, progress, _ ->
                val vm = viewModel
                val volume = progress / 100.0f
                vm.recordStore.audioData?.volumeThreshold = volume
                vm.recordStore.player?.voicePlayer?.setVolume(volume)
            }
        })
        val seekBarMusic: SeekBar = view.findViewById<SeekBar>(R.id.bye)!!
        seekBarMusic.max = 100
        seekBarMusic.progress = ((viewModel.recordStore.mixedAudioData?.volumeThreshold ?: 0.5f) * 100).roundToInt()
        seekBarMusic.setOnSeekBarChangeListener(registerOnSeekBarChangeListener {
            // Music volume is changed through the view model rather than written here directly.
            progressChangedCallback = { _, progress, _ ->
                viewModel.changeMusicVolume(progress.toFloat() / 100)
            }
        })
        val tvHint: TextView = view.findViewById<TextView>(R.id.cr3)!!
        val seekBarDuration: SeekBar = view.findViewById<SeekBar>(R.id.byd)!!
        val tvDuration: MTypefaceTextView = view.findViewById<MTypefaceTextView>(R.id.cr4)!!
        // Mode 2 hides the hint, the bar and the label with GONE, so they take no space.
        if (mode == 2) {
            tvHint.visibility = View.GONE
            seekBarDuration.visibility = View.GONE
            tvDuration.visibility = View.GONE
        } else {
            seekBarDuration.max = 2000
            // The first position comes from computeDelay and, as with the volume bars, is set
            // before the listener.
            seekBarDuration.progress = viewModel.computeDelay()
            this.tvDuration(tvDuration)
            seekBarDuration.setOnSeekBarChangeListener(registerOnSeekBarChangeListener {
                // The label is refreshed after each update and reads the delay back from the
                // record store.
                progressChangedCallback = { _, progress, _ ->
                    viewModel.updateDelayDuration(progress)
                    this@VoiceSettingsFragment.tvDuration(tvDuration)
                }
            })
        }
    }

    /**
     * Formats the stored delay: positive values use string xp, negative ones use awz without the
     * sign, and zero hides the label. Example: -500 is shown through awz as 500.
     */
    fun tvDuration(textView: TextView) {
        // Without loaded voice audio the delay falls back to -500 ms
        val duration = viewModel.recordStore.audioData?.delayDuration ?: -500L
        var taggedValue = if (duration > 0) {
            String.format(getString(R.string.xp), duration)
        } else if (duration < 0) {
            String.format(getString(R.string.awz), Math.abs(duration))
        } else {
            null
        }
        if (taggedValue != null) {
            textView.text = taggedValue
            textView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space, so the layout does not shift when the delay is
            // zero.
            textView.visibility = View.INVISIBLE
        }
    }
}
