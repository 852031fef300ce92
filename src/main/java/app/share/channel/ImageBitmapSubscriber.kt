/*
 * Receives the bitmap that Fresco decodes from a remote image, writes it to a file and passes that
 * file to the Instagram share. Both failure paths end in shareListener.onError.
 */
package app.share.channel

import android.content.Context
import android.graphics.Bitmap
import app.dialog4.saveBitmap
import app.share.listener.ShareListener
import share4.shareToInstagram
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

class ImageBitmapSubscriber constructor(
    private val context: Context,
    private val request: ImageRequest?,
    private val shareListener: ShareListener
) : BaseBitmapDataSubscriber() {

    override fun onNewResultImpl(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The bitmap is saved inside the callback because Fresco's bitmap subscriber only
            // guarantees it while this method runs.
            val shareFile = saveBitmap(context, bitmap, request!!.sourceUri.toString())
            shareToInstagram(context, shareFile, shareListener)
        } else {
            shareListener.onError("instagram", "Image Parse Failed")
        }
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
        shareListener.onError("instagram", "Invalid Share Data")
    }
}
