/*
 * Function object whose every call returns the fixed prefix text showDialog: .
 */
package app.dialog2

internal object ShowDialogMessage : () -> Any {
    override fun invoke(): Any {
        return "showDialog: "
    }
}
