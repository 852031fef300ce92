/*
 * Writes a bitmap to a cache file named name on the IO dispatcher, using the view's context.
 */
package app.dialog4

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun saveViewPicture(v: View, bitmap: Bitmap, name: String): File? =
    withContext(Dispatchers.IO) { saveBitmap(v.context, bitmap, name) }
