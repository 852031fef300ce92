/*
 * Wraps the activity's saveBitmap call. The share coroutine runs it on the IO dispatcher and stops
 * if it returns null.
 */
package app.listeners

import android.graphics.Bitmap
import app.dialog4.saveBitmap
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInShareFileCoroutine(private val activity: AuthorCheckInActivity, private val bitmap: Bitmap, val fileName: String) {
    suspend fun run() = activity.saveBitmap(bitmap, fileName)
}
