package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes bitmaps to files and reads image bounds. Files named .png are written as PNG, all
 * others as JPEG at full quality. Callers run these on a worker thread.
 */
object BitmapSaver {

    /** Only the size (outWidth/outHeight) and mime type are read; no pixels are decoded. */
    @JvmStatic
    fun decodeBounds(path: String?): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options
    }

    /** A null bitmap writes nothing. The parent folder is created when missing. */
    @JvmStatic
    @Throws(IOException::class)
    fun save(bitmap: Bitmap?, file: File) {
        if (bitmap == null) return
        file.parentFile?.mkdirs()
        val format = if (file.name.endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(file).use { out ->
            bitmap.compress(format, 100, out)
            out.flush()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveToFile(bitmap: Bitmap?, file: File) = save(bitmap, file)

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap?, file: File) = save(bitmap, file)
}
