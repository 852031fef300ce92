/*
 * Every image in a batch gets its own instance, and all of them share the pending counter and
 * success flag, so the batch reports one combined result.
 */
package post.create

import kotlin.jvm.internal.Ref
import app.fiction.model.DraftImage
import app.download.DownloadManager2

// Stores the uploaded key and reports once the last pending upload has finished
class ImageUploadCallback(
    @JvmField val image: DraftImage,
    @JvmField val allSucceeded: Ref.BooleanRef,
    @JvmField val pending: Ref.IntRef,
    @JvmField val onDone: (Boolean) -> Unit,
) : DownloadManager2.EmptyCallback() {
    override fun onResult(result: DownloadManager2.Result) {
        if (result.success) {
            image.imageKey = result.url
        } else {
            allSucceeded.element = false
        }
        // With three uploads and one failure, the third callback brings pending to zero and calls
        // onDone(false).
        pending.element--
        if (pending.element == 0) onDone(allSucceeded.element)
    }
}
