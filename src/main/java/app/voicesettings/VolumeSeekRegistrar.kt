/*
 * Turns each progress change, whether from the user or not, into a fraction by dividing by 100 (75
 * gives 0.75), sets it as the mixed audio volume threshold, and publishes it through the record
 * store's progress LiveData.
 */
package app.voicesettings

import app.util2.SeekBarListenerDelegate

class VolumeSeekRegistrar(private val viewModelLazy: VoiceSettingsFragment) : (SeekBarListenerDelegate) -> Unit {

    override fun invoke(delegate: SeekBarListenerDelegate) {

        delegate.progressChangedCallback = { seekBar, progress, fromUser ->
            viewModelLazy.viewModel.apply {
                val p = progress / 100.0f
                recordStore.mixedAudioData?.volumeThreshold = p
                recordStore.progress.value = p
            }
        }
    }
}
