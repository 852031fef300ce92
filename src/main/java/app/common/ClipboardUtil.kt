package app.common

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.PersistableBundle

/** Puts the app's package name (or other plain text) on the system clipboard. */
object ClipboardUtil {

    @JvmStatic
    fun setPlaintextToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /**
     * Copies the package name flagged as sensitive, so that the system clipboard preview does not
     * show it.
     */
    @JvmStatic
    fun setSensitivePlaintextToClipboard(context: Context) {
        val clip = ClipData.newPlainText(null, context.packageName)
        clip.description.extras = PersistableBundle().apply {
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
    }
}
