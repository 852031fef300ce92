/*
 * Downloads the audio at the detail result's URL into the view model, then plays it from 0 on the
 * main thread.
 */
package audio.detail

import download4.FileDownloadManager
import handler.WorkerHelper

class InitAudioContinuation(private val vm: AudioPlayViewModel) {
	suspend fun execute() {
		vm.audioFile = FileDownloadManager.downloadToFile(vm.detailResult?.audioUrl ?: "", null)
		WorkerHelper.runOnMainThread {
			vm.seekTo(0)
		}
	}
}
