/*
 * Moves each message's local media into the current draft directory and reports which messages
 * still have usable media. For each item it reuses a file already there, copies a surviving file,
 * or rebuilds a missing one from Fresco's disk cache, suspending until FrescoImageSubscriber
 * answers. Items whose attempt fails are dropped, and the kept list goes to the callback on the
 * main thread.
 */
package app.contribution.role

import app.callback4.ResultCallback
import app.comic.model.ChatMessage
import app.diagnostics2.safeResume
import app.util2.SafeExecutor
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import handler.WorkerHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

suspend fun BeldaVikMediaAdapter.handleMediaItems(contentItems: List<ChatMessage>, cb: ResultCallback<List<ChatMessage>>) {
    val validItems = ArrayList<ChatMessage>()
    for (item in contentItems) {
        // Skipped items count as valid and are kept. These are items with an imagePath, with no
        // imageFilePath, or with a path outside the "--1" pattern.
        val ok = if (shouldSkipItem(item)) {
            true
        } else {
            val oldFile = File(item.imageFilePath)
            val rightDirPath = getDraftDirectory()
            val rightFile = File(rightDirPath, oldFile.name)
            if (rightFile.isFile) {
                item.imageFilePath = rightFile.absolutePath
                AlreadyHandledLogMessage(oldFile)
                true
            } else if (oldFile.isFile) {
                SafeExecutor.runSafely("BeldaVikMediaResourceAdapter.cp", CopyMediaFileAction(oldFile, rightDirPath, item, rightFile, this))
                // The item is kept only if the copy left a regular file at the target path.
                rightFile.isFile
            } else {
                // the file is gone, try to recover it from Fresco's disk cache
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val oldRequest = ImageRequest.fromFile(oldFile)
                    // If the image is not in the disk cache, the coroutine resumes with false at
                    // once, so the item is dropped.
                    if (!Fresco.getImagePipeline().isInDiskCacheSync(oldRequest)) {
                        continuation.safeResume(false)
                    } else {
                        val oldImageSource = Fresco.getImagePipeline().fetchEncodedImage(oldRequest, CallerThreadExecutor.getInstance())
                        oldImageSource?.subscribe(FrescoImageSubscriber(rightDirPath, rightFile, this, item, continuation), CallerThreadExecutor.getInstance())
                    }
                }
            }
        }
        if (ok) {
            validItems.add(item)
        }
    }

    WorkerHelper.runOnMainThread(DeliverResultAction(cb, validItems))
}
