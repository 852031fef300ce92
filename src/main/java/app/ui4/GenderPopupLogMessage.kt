/*
 * Supplies the fixed log text used when the gender popup check runs.
 */
package app.ui4

object GenderPopupLogMessage : () -> Any {
    override fun invoke(): Any {
        return "genderPopupController.execute"
    }
}
