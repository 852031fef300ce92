/*
 * Runs recorder.record() on the IO dispatcher, and only when the recorder reports itself
 * available.
 */
package app.audio.effect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordViewModel.startRecordCoroutine() {
    if (recorder.isAvailable) {
        withContext(Dispatchers.IO) {
            recorder.record()
        }
    }
}
