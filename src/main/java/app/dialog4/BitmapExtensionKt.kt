/*
 * Renders views into ARGB_8888 bitmaps sized to the view, and writes bitmaps to cache files.
 * Capture returns null when the view has no size. The save path converts a null bitmap to null and
 * returns an existing file without rewriting it.
 */
@file:JvmName("BitmapExtensionKt")

package app.dialog4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.util2.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * A zero width or height gives null, and a RuntimeException while drawing is logged and also gives
 * null.
 */
fun captureView(v: View): Bitmap? {
    var screenshot: Bitmap? = null
    try {
        if (v.width > 0 && v.height > 0) {
            val bm = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bm)
            v.layout(0, 0, v.width, v.height)
            v.draw(c)
            screenshot = bm
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
    return screenshot
}

/** The same capture, called on the view. */
@JvmName("captureViewExt")
fun View.captureView(): Bitmap? = captureView(this)

suspend fun captureViewWithLayout(v: View): File? {
    // The view is laid out at its own x and y position before drawing.
    val screenshot = if (v.width > 0 && v.height > 0) {
        val bm = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bm)
        v.layout(v.x.toInt(), v.y.toInt(), v.x.toInt() + v.width, v.y.toInt() + v.height)
        v.draw(c)
        bm
    } else {
        null
    }
    screenshot ?: return null
    // The name is the current time in milliseconds, so two captures in the same millisecond share
    // a file, and the second one returns the first image.
    val name = System.currentTimeMillis().toString()
    // Only the file write moves to the IO dispatcher; the drawing stays on the caller's thread.
    return withContext(Dispatchers.IO) {
        saveBitmap(v.context, screenshot, name)
    }
}




/** Saves through the view's context. */
fun saveBitmap(view: View, bitmap: Bitmap?, fileName: String): File? = saveBitmap(view.context, bitmap, fileName)

/**
 * The same save, called on the context. Files go to the cache "provider" folder, the one shared
 * with other apps through the FileProvider, so a caller asking for shared storage gets that same
 * place.
 */
@JvmName("saveBitmapExt")
fun Context.saveBitmap(bitmap: Bitmap?, fileName: String, supportSharedStorage: Boolean = false): File? =
    saveBitmap(this, bitmap, fileName)

fun saveBitmap(context: Context, bitmap: Bitmap?, fileName: String, isJpg: Boolean = false): File? {
    bitmap ?: return null
    val file = ImagesUtil.createCacheFile(context, fileName)
    // An existing file is returned as it is, even if it holds a different image.
    if (file.exists()) {
        return file
    }
    try {
        if (isJpg) {
            file.outputStream().use {
                // JPEG at quality 70; otherwise BitmapSaver chooses the format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
            }
        } else {
            BitmapSaver.save(bitmap, file)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        // Deletes the partly written file, so a later save with the same name writes it again
        // instead of returning the broken one.
        file.delete()
        return null
    }
    return file
}
