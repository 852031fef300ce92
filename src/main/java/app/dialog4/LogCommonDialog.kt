/*
 * Builds, on invocation, a log message that names the accepted common dialog.
 */
package app.dialog4

import mobi.renvitec.common.models.CommonActionModel

internal class LogCommonDialog(private val dialog: CommonActionModel.CommonDialog) :
    Function0<String> {
    override fun invoke() = "CommonDialogHandler accept $dialog"
}
