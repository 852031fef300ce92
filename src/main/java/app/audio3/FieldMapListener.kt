/*
 * Pushes each progress-result map into SoundEffectViewModel.payloads; because it uses setValue,
 * onResults must be called on the main thread.
 */
package app.audio3

import download4.ProgressListener
import download4.ProgressResult

class FieldMapListener(private val viewModel: SoundEffectViewModel) :
    ProgressListener<String> {
    override fun onResults(results: Map<String, ProgressResult<String>>) {
        viewModel.payloads.setValue(results)
    }
}
