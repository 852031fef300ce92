/*
 * Shares an image file with Instagram through a send intent. A null file reports failure at once;
 * otherwise a coroutine prepares the image on the IO dispatcher by padding to a square, centring
 * on a square canvas as tall as the image, or cropping. The result goes out as a FileProvider uri
 * in a chooser limited to the Instagram package, and success is reported after the chooser starts.
 * Any exception in the coroutine is reported as a crop failure.
 */
@file:JvmName("InstagramUtil")

package share4

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.FileProvider
import kotlinx.coroutines.launch
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import app.util2.AppHelper
import app.util2.BitmapSaver
import com.toon.novel.ease.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 分享文件到Instagram
 */
fun shareToInstagram(context: Context, file: File?, shareListener: ShareListener, cropImage: Boolean = false, fixToSquare: Boolean = false) {
    if (file == null) {
        shareListener.onFailure("instagram", "Image Parse Failed")
        return
    }

    // The handler catches exceptions from the image work and from startActivity alike, so both
    // report "Image Crop Failed".
    GlobalScope.launch(CoroutineExceptionHandler { _, _ ->
        shareListener.onFailure("instagram", "Image Crop Failed")
    }) {
        val resultFile = withContext(Dispatchers.IO) {
            val imagePath: String?
            if (cropImage) {
                imagePath = ImagesUtil.padToSquare(file.absolutePath, 1f)
            } else if (fixToSquare) {
                // pad the image horizontally onto a square canvas whose side is the image height
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                // decodeFile returns null for an unreadable file, so this throws and the handler
                // reports failure.
                val size = bitmap.height
                val output = Bitmap.createBitmap(size, size, bitmap.config)
                val canvas = Canvas(output)
                val paint = Paint()
                // An image wider than tall gives a negative offset, e.g. 800x600 on a 600 square
                // gives -100, cutting 100 pixels from each side.
                val left = (output.width - bitmap.width) / 2
                canvas.drawColor(AppHelper.getColor(R.color.j1))
                canvas.drawBitmap(bitmap, left.toFloat(), 0f, paint)
                val imageName = "" + System.currentTimeMillis()
                val outputFile = ImagesUtil.createCacheFile(AppHelper.getContext(), imageName)
                BitmapSaver.save(output, outputFile)
                imagePath = outputFile.absolutePath
            } else {
                imagePath = ImagesUtil.cropImage(file.absolutePath)
            }
            File(imagePath)
        }
        val shareIntentToInstagram = Intent(Intent.ACTION_SEND)
        shareIntentToInstagram.setPackage("com.instagram.android")
        shareIntentToInstagram.type = "image/*"
        shareIntentToInstagram.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(context, context.packageName.toString() + ".provider", resultFile)
        )
        context.startActivity(Intent.createChooser(shareIntentToInstagram, "Share to"))
        shareListener.onSuccess("instagram", null)
    }
}
