/*
 * Takes a bitmap decoded by Fresco, saves it with saveBitmap under the request's source URI and
 * hands the result to shareToInstagram. A failed fetch reports "Invalid Share Data" and a null
 * bitmap reports "Image Parse Failed", both through showError.
 */
package share.listener

import android.content.Context
import android.graphics.Bitmap
import app.dialog4.saveBitmap
import app.share.instagram.shareToInstagram
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

class ShareBitmapSubscriber(
    private val context: Context,
    private val imageRequest: ImageRequest?,
    private val callback: ShareCallback
) : BaseBitmapDataSubscriber() {

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        callback.showError("Invalid Share Data")
    }

    override fun onNewResultImpl(bitmap: Bitmap?) {
        if (bitmap != null) {
            // imageRequest must be non-null once a bitmap arrives; InstagramShareListener passes
            // the same request it fetched.
            saveBitmap(context, bitmap, imageRequest!!.sourceUri.toString()).also {
                shareToInstagram(context, it, callback, 0)
            }
        } else {
            callback.showError("Image Parse Failed")
        }
    }

}
