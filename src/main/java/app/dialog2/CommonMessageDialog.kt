/*
 * A dialog with a fixed theme that adds a TextView extension for filling its text fields. The
 * extension shows the view, sets either HTML-rendered or plain text, and aligns it from a dialog
 * alignment code.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.util2.ResultState
import com.toon.novel.ease.R
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.widget.databinding.DialogCommonBinding

class CommonMessageDialog(context: Context) : Dialog(context, R.style.gj) {
    var binding: DialogCommonBinding? = null

    /**
     * A null text returns at once, so the view keeps its current visibility and content; any
     * non-null text makes it visible.
     */
    fun TextView.bindText(text: String?, isHtml: Boolean, align: Int) {
        text ?: return
        visibility = View.VISIBLE
        // HTML input is parsed into styled text, in compact mode on Android N and later. Plain
        // text takes the EmptyState branch and is set unchanged.
        val resultState = if (isHtml) {
            val text1 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(text)
            ResultState.DataState(text1)
        } else ResultState.EmptyState
        (when (resultState) {
            is ResultState.DataState -> {
                resultState.value
            }

            ResultState.EmptyState -> {
                text
            }
        } as CharSequence).let(::setText)
        // Only the center and right codes map to their own gravity; any other value, including
        // unknown codes, falls back to START.
        gravity = when (align) {
            CommonActionModel.CommonDialog.ALIGN_CENTER -> {
                Gravity.CENTER
            }

            CommonActionModel.CommonDialog.ALIGN_Right -> {
                Gravity.END
            }

            else -> {
                Gravity.START
            }
        }
    }
}
