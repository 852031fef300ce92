/*
 * Prepares images on disk: it crops tall images to an aspect ratio, pads narrow ones onto a white
 * square, stacks two bitmaps vertically, center-crops and scales into a WebP file, and copies or
 * downloads an image into the public DCIM folder. cropImage and padToSquare call
 * WorkerHelper.requireWorkerThread and read only the image bounds first. When the image is already
 * wide enough they return the input path unchanged; otherwise they write a new file from
 * createCacheFile and return its path. saveToGallery switches to the main thread for the
 * permission prompt and the media scan, and to the IO dispatcher for the copy or download.
 */
package app.dialog4

import kotlin.math.roundToInt
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import androidx.core.net.toFile
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.util2.AppContext
import app.util2.FileUtils
import app.util2.ScreenUtils
import app.util2.ActivityTracker
import app.util2.BitmapSaver
import app.permission.PermissionRequester2
import permission.PermissionCallback
import app.diagnostics2.safeResume
import app.cache4.MediaUtils
import handler.WorkerHelper
import app.buffer.CollectionUtils2

object ImagesUtil {
    @JvmStatic
    fun createCacheFile(
        context: Context,
        fileName: String
    ): File {
        // Results go into a provider subfolder of the cache directory; mkdir creates only that one
        // level and its result is not checked.
        val dir = File(context.cacheDir.absolutePath + File.separator + "provider")
        if (!dir.exists()) {
            dir.mkdir()
        }
        // The stored name is CollectionUtils2.md5 of the given name, not the name itself.
        return File(dir, CollectionUtils2.md5(fileName))
    }

    @Throws(IOException::class)
    fun cropImage(path: String, aspectRatio: Float = 1.0f, top: Boolean = true): String {
        WorkerHelper.requireWorkerThread()
        // Only the bounds are decoded here; a zero width or height skips all work and returns the
        // original path.
        val imageDimensions = BitmapSaver.decodeBounds(path)
        if (imageDimensions.outHeight > 0 && imageDimensions.outWidth > 0) {
            // The crop keeps the full width and cuts the height, so images already at or above the
            // target width-to-height ratio are left alone.
            if (imageDimensions.outWidth.toFloat() / imageDimensions.outHeight >= aspectRatio) {
                return path
            }
            val source: Bitmap? =
                BitmapFactory.decodeFile(path)
            if (source != null) {
                // For a 1000x2000 image with ratio 1.0, resultHeight is 1000; with top false the
                // crop starts at y = 2000 - 1000 = 1000, keeping the bottom half.
                val resultHeight: Int = (source.width / aspectRatio).toInt()
                val bitmap: Bitmap = Bitmap.createBitmap(
                    source,
                    0,
                    if (top) 0 else source.height - resultHeight,
                    source.width,
                    resultHeight
                )
                // The output file name is based on the current time in milliseconds.
                val fileName = System.currentTimeMillis().toString()
                val result: File =
                    createCacheFile(AppContext.getContext(), fileName)
                BitmapSaver.saveBitmap(bitmap, result)
                return result.absolutePath
            }
        }
        return path
    }

    fun appendImage(
        imageUrl: String,
        append: Bitmap?,
        top: Boolean,
        gap: Int
    ): Bitmap? {
        if (append == null) {
            return null
        }
        // A file that cannot be decoded also yields null.
        val decoded: Bitmap = BitmapFactory.decodeFile(imageUrl) ?: return null
        // With top true, the appended bitmap goes above the decoded file; otherwise it goes below
        // it.
        return if (top) stackBitmaps(
            append,
            decoded,
            gap
        ) else stackBitmaps(
            decoded,
            append,
            gap
        )
    }

    fun stackBitmaps(
        top: Bitmap,
        bottom: Bitmap,
        gap: Int
    ): Bitmap {
        // Example: a top bitmap 100 high, a gap of 10 and a bottom bitmap 50 high give 160, and
        // the bottom bitmap is drawn at y = 110.
        val resultHeight = top.height + gap + bottom.height
        top.toString()
        bottom.toString()
        // The width follows the top bitmap, so a wider bottom bitmap is clipped on the right, and
        // the gap band keeps the new bitmap's initial pixels.
        val bitmapText: Bitmap = Bitmap.createBitmap(
            top.width,
            resultHeight,
            top.config
        )
        val canvas: Canvas = Canvas(bitmapText)
        val paint = Paint()
        canvas.drawBitmap(top, 0.0f, 0.0f, paint)
        canvas.drawBitmap(bottom, 0.0f, top.height.toFloat() + gap, paint)
        return bitmapText
    }

    @Throws(IOException::class)
    fun compressToWebp(
        targetWidth: Int,
        targetHeight: Int,
        sourceFile: File,
        targetFile: File
    ): Boolean {
        val imageDimensions =
            BitmapSaver.decodeBounds(sourceFile.absolutePath)
        // An exact size match writes nothing and returns false, so the caller must keep using the
        // source file.
        if (imageDimensions.outWidth == targetWidth && imageDimensions.outHeight == targetHeight) {
            return false
        }
        var inSampleSize = 1
        // The sample size doubles while halving still covers the target in both dimensions: for
        // 4000x3000 to 1000x750 it goes 1, 2, 4 and stops at 4, since 4000/4/2 = 500 is below
        // 1000.
        while (imageDimensions.outWidth / inSampleSize / 2 >= targetWidth && imageDimensions.outHeight / inSampleSize / 2 >= targetHeight) {
            inSampleSize *= 2
        }
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inSampleSize = inSampleSize
        val sourceBitmap: Bitmap? =
            BitmapFactory.decodeFile(sourceFile.absolutePath, options)
        if (sourceBitmap == null) {
            throw IOException("can't read source image ")
        }
        val croppedBitmap: Bitmap =
            Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(croppedBitmap)
        // The smaller ratio picks a source window with the target's shape: for a decoded 2000x1000
        // image and a 500x500 target, scale is 2 and extraWidth is 1000, so the window is x
        // 500..1500, y 0..1000, a centered square.
        val scale: Float = minOf(
            sourceBitmap.width.toFloat() / targetWidth.toFloat(),
            sourceBitmap.height.toFloat() / targetHeight.toFloat()
        )
        val extraWidth: Float = sourceBitmap.width - targetWidth * scale
        val extraHeight: Float = sourceBitmap.height - targetHeight * scale
        val sourceRect = RectF(
            extraWidth / 2,
            extraHeight / 2,
            sourceBitmap.width - extraWidth / 2,
            sourceBitmap.height - extraHeight / 2
        )
        val srcRect: Rect = Rect()
        // roundOut widens the window to whole pixels, so fractional edges are never cut inward.
        sourceRect.roundOut(srcRect)
        canvas.drawBitmap(
            sourceBitmap,
            srcRect,
            Rect(0, 0, targetWidth, targetHeight),
            Paint()
        )
        // Any old target is removed before the WebP is written at quality 100.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        FileOutputStream(targetFile).use { fileOutputStream: FileOutputStream ->
            croppedBitmap.compress(
                Bitmap.CompressFormat.WEBP,
                100,
                fileOutputStream
            )
        }
        return true
    }

    fun padToSquare(imageUrl: String, aspectRatio: Float): String {
        WorkerHelper.requireWorkerThread()
        val imageDimensions =
            BitmapSaver.decodeBounds(imageUrl)
        if (imageDimensions.outWidth.toFloat() / imageDimensions.outHeight >= aspectRatio) {
            return imageUrl
        }
        // The target height is the screen width divided by aspectRatio, for example 1080 / 1.0 =
        // 1080.
        val targetHeight: Int =
            (ScreenUtils.getScreenWidthWithContext2(AppContext.getContext()) / aspectRatio).toInt()
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // For an 800x2400 image and targetHeight 1080 this is round(2.22) = 2, so about 400x1200
        // is decoded; BitmapFactory treats values of 1 or less as 1.
        options.inSampleSize =
            (imageDimensions.outHeight / targetHeight.toFloat()).roundToInt()
        val src =
            BitmapFactory.decodeFile(imageUrl, options) ?: return imageUrl
        // The square's side is the decoded height, for example 1200 for the 400x1200 case.
        val resultSize: Int = src.height
        val dest: Bitmap = Bitmap.createBitmap(
            resultSize,
            resultSize,
            Bitmap.Config.ARGB_8888
        )
        val canvas: Canvas = Canvas(dest)
        // -1 is opaque white in ARGB, which fills the area left and right of the image.
        canvas.drawColor(-1)
        // The image is centered horizontally: (1200 - 400) / 2 = 400 in the example.
        canvas.drawBitmap(
            src,
            (resultSize - src.width) / 2.0f,
            0.0f,
            Paint()
        )
        val fileName = System.currentTimeMillis().toString()
        val file: File =
            createCacheFile(AppContext.getContext(), fileName)
        BitmapSaver.saveBitmap(dest, file)
        return file.absolutePath
    }

    suspend fun saveToGallery(uri: Uri): Uri? {
        val permissions: Array<String> = MediaUtils.getPermissions()
        // Ask for the storage permissions on the main thread and wait for the user's answer
        val allGranted: Boolean = withContext(Dispatchers.Main) {
            // The coroutine stays suspended until one of the callbacks below resumes it with the
            // result.
            suspendCancellableCoroutine { cont: CancellableContinuation<Boolean> ->
                PermissionRequester2.requestPermissions(
                    ActivityTracker.getInstance().getCurrentActivity(),
                    permissions,
                    object : PermissionCallback {
                        // This callback resumes with false, so the save stops without a result.
                        override fun onDeniedAndNotShow(permission: String?) {
                            cont.safeResume(false)
                        }

                        override fun onRequestPermissionsResult(
                            permissions: Array<String>?,
                            grantResults: IntArray?
                        ) {
                            // An empty grant array also counts as granted, because all on an empty
                            // array is true.
                            if (grantResults != null && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                                cont.safeResume(true)
                            } else {
                                cont.safeResume(false)
                            }
                        }
                    }
                )
            }
        }
        // Without every permission, nothing is written and the caller gets null.
        if (!allGranted) {
            return null
        }
        // The target is a folder named after the app inside the public DCIM directory, and the
        // file name uses the current milliseconds.
        val dir = FileUtils.getOrCreateDir(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).absolutePath + File.separator + AppContext.getAppName()
        )
        val fileName = "${System.currentTimeMillis()}.jpg"
        val targetUri: Uri =
            Uri.fromFile(File(dir, fileName))
        withContext(Dispatchers.IO) {
            val isRemote: Boolean
            val scheme = uri.scheme
            isRemote = if (scheme != null) {
                // startsWith("http") matches both http and https.
                scheme.startsWith("http")
            } else {
                false
            }
            if (!isRemote) {
                // Any other scheme is copied as a local file under the same directory and name, so
                // the result ends up at targetUri; toFile accepts only file URIs.
                FileUtils.copyFile(
                    uri.toFile(),
                    dir.absolutePath,
                    fileName
                )
                return@withContext
            }
            // The continuation and targetUri go to BitmapSaveSubscriber; CallerThreadExecutor runs
            // its callbacks on whatever thread delivers the pipeline result.
            val downloaded = suspendCancellableCoroutine(
                block = { cont: CancellableContinuation<Boolean> ->
                    val request: ImageRequest? =
                        ImageRequest.fromUri(uri)
                    if (request == null) {
                        cont.safeResume(false)
                    } else {
                        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                            .subscribe(
                                BitmapSaveSubscriber(targetUri, cont),
                                CallerThreadExecutor.getInstance()
                            )
                    }
                }
            )
            if (!downloaded) {
                // A failed or unsupported download aborts with IOException, so the scan broadcast
                // and return below do not run.
                throw IOException("can't download to picture :$uri")
            }
        }
        withContext(Dispatchers.Main) {
            // The media scanner broadcast lets the gallery pick up the new file at targetUri.
            AppContext.getApplication().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    targetUri
                )
            )
        }
        return targetUri
    }
}
