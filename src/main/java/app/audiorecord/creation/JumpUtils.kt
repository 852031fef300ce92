package app.audiorecord.creation

import android.content.Context
import app.dialog2.InfoDialog

object JumpUtils {
    /**
     * Shows an InfoDialog with [title] and [message] and the builder's default buttons.
     */
    @JvmStatic
    fun openDialogWithDefaultStyle(context: Context, title: String?, message: String?) {
        val builder = InfoDialog.InfoDialogBuilder(context)
        builder.title = title
        builder.message = message
        InfoDialog(builder).show()
    }
}
