/*
 * Shows a dialog and reports on dismissal whether to pause afterwards.
 */
package app.bus

interface PopupDialog {
    fun show(dismissCallback: (needDelay: Boolean) -> Unit)
}
