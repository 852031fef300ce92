/*
 * Writes a decoded Fresco bitmap to the file behind a file-scheme Uri and reports the outcome to a
 * waiting coroutine: false on pipeline failure, true after saveToFile returns.
 */
package app.dialog4

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import app.diagnostics2.safeResume
import app.util2.BitmapSaver
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import kotlinx.coroutines.CancellableContinuation

class BitmapSaveSubscriber(
    private val uri: Uri,
    private val continuation: CancellableContinuation<Boolean>,
) : BaseBitmapDataSubscriber() {
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        continuation.safeResume(false)
    }

    override fun onNewResultImpl(bitmap: Bitmap?) {
        // uri.toFile() only accepts a file-scheme Uri and throws otherwise; the bitmap, which may
        // be null, is passed on unchecked.
        BitmapSaver.saveToFile(bitmap, uri.toFile())
        continuation.safeResume(true)
    }
}
