/*
 * Lazily builds a log line for an accepted image dialog, so the model's toString only runs when
 * the message is actually invoked.
 */
package app.dialog4

import mobi.renvitec.common.models.CommonActionModel

class ImageDialogLogMessage(private val imageDlg: CommonActionModel.ImageDialog) : () -> String {
    override fun invoke(): String {
        return "ImageDialogHandler accept $imageDlg"
    }
}
