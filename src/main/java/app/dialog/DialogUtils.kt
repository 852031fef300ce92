package app.dialog

import app.dialog2.InfoDialog

object DialogUtils {
    /** Builds the info dialog that [builder] describes and shows it. */
    @JvmStatic
    fun show(builder: InfoDialog.InfoDialogBuilder) {
        InfoDialog(builder).show()
    }
}
