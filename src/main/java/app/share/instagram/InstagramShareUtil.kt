/*
 * Shares an image to Instagram after reshaping it for a square post. The image is reshaped on the
 * IO dispatcher according to squareType and gets a ".png" extension if it lacks one. It is then
 * exposed through a FileProvider URI and sent in a chooser limited to the Instagram package, and
 * any exception along the way is reported to the ShareCallback.
 */
package app.share.instagram

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.FileProvider
import com.toon.novel.ease.R
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog4.ImagesUtil
import share.listener.ShareCallback
import app.util2.AppHelper
import app.util2.BitmapSaver
import app.util2.StringUtils2

fun shareToInstagram(context: Context, file: File?, shareListener: ShareCallback, squareType: Int) {
    // A null file is reported at once and nothing is launched.
    file ?: run {
        shareListener.showError("Image Parse Failed")
        return
    }
    val block: suspend CoroutineScope.() -> Unit = {
        val imgFile = withContext(Dispatchers.IO) {
            val newImgPath = when (squareType) {
                1 -> ImagesUtil.padToSquare(file.absolutePath, 1f)
                // Centre the image on a square canvas as wide as the image is high
                2 -> {
                    // Example: a 600×1000 image gets a 1000×1000 canvas drawn at left 200; a
                    // 1200×800 image gets 800×800 at left −200, so its sides are clipped.
                    val sourceBitmap = BitmapFactory.decodeFile(file.absolutePath)
                    val targetBitmap = Bitmap.createBitmap(
                        sourceBitmap.height,
                        sourceBitmap.height,
                        sourceBitmap.config
                    )
                    val canvas = Canvas(targetBitmap)
                    val paint = Paint()

                    val left = (targetBitmap.width - sourceBitmap.width) / 2
                    // The colour fills the margins beside a tall image.
                    canvas.drawColor(AppHelper.getColor(R.color.j1))
                    canvas.drawBitmap(sourceBitmap, left.toFloat(), 0f, paint)

                    // The cache file is named after the current time in milliseconds.
                    val name = "" + System.currentTimeMillis()
                    val outputFile = ImagesUtil.createCacheFile(AppHelper.getContext(), name)
                    BitmapSaver.save(targetBitmap, outputFile)
                    outputFile.absolutePath
                }
                else -> ImagesUtil.cropImage(file.absolutePath)
            }
            File(newImgPath)
        }
        val ig = Intent(Intent.ACTION_SEND)
        ig.setPackage("com.instagram.android")
        ig.type = "image/*"
        val fileName = imgFile.absolutePath + (if (!StringUtils2.isNotEmpty(imgFile.name.substringAfterLast('.', ""))) ".png" else "")
        val newFile = File(fileName).apply {
            imgFile.renameTo(this)
        }
        ig.putExtra(
            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                context, context.packageName +
                    ".provider", newFile
            )
        )
        context.startActivity(Intent.createChooser(ig, "Share to"))
    }
    // GlobalScope keeps the work running independently of the caller's lifecycle. A failure is
    // reported to the listener on the main thread (its toast needs a looper).
    GlobalScope.launch(EmptyCoroutineContext) {
        try {
            block()
        } catch (e: Exception) {
            // A null exception message falls back to "Image Crop Failed".
            withContext(Dispatchers.Main) { shareListener.showError(e.message ?: "Image Crop Failed") }
        }
    }
}
