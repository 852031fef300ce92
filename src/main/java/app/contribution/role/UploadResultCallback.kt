/*
 * Handles one upload's result among several that share a success flag and a pending counter. On
 * success it swaps the draft's local image path for the returned URL, or else its media path, and
 * keeps the local path in the matching draft field. It can also mark the file for deletion when
 * the JVM exits. A failure clears the shared flag, and whichever call brings the counter to zero
 * reports the combined outcome.
 */
package app.contribution.role

import app.callback4.ResultCallback
import app.comic.model.ChatMessage
import app.download.DownloadManager2.EmptyCallback
import app.download.DownloadManager2.Result
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class UploadResultCallback(
    val state: UploadState,
    val draft: ChatMessage,
    val deleteLocalFile: Boolean,
    val succeeded: AtomicBoolean,
    val pendingCount: AtomicInteger,
    val callback: ResultCallback<Boolean>
) : EmptyCallback() {

    override fun onResult(result: Result) {
        if (result.success) {
            var localPath = draft.imageFilePath
            if (!localPath.isNullOrEmpty()) {
                draft.localDraftImagePath = draft.imageFilePath
                draft.imagePath = result.url
            } else {
                localPath = draft.mediaFilePath
                if (!localPath.isNullOrEmpty()) {
                    draft.localDraftMediaPath = draft.mediaFilePath
                    draft.mediaPath = result.url
                }
            }
            if (deleteLocalFile && !localPath.isNullOrEmpty()) {
                File(localPath).deleteOnExit()
            }
        } else {
            succeeded.set(false)
        }
        if (pendingCount.decrementAndGet() == 0) {
            callback.onResult(succeeded.get())
        }
    }
}
