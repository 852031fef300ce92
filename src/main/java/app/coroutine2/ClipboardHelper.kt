package app.coroutine2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.StringRes
import app.ui.popup.ToastCompat
import app.util2.AppHelper

/** Puts plain text on the system clipboard. */
object ClipboardHelper {

    /**
     * Copies [text] under [label]; a non-zero [toastRes] is then shown as a short toast. A null
     * text copies nothing and shows nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun copyText(text: CharSequence?, label: String = "", @StringRes toastRes: Int = 0) {
        if (text == null) return
        val clipboard = AppHelper.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        if (toastRes != 0) {
            ToastCompat.showShortRes(toastRes)
        }
    }
}
