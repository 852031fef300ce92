/*
 * Handles a tapped email suffix for EmailSignInFragment by rewriting its email field. Nothing
 * happens while that field is null.
 */
package account

import ui.picker.EmailSuffixAdapter

class EmailSuffixSelectionListener(
    val fragment: EmailSignInFragment
) : EmailSuffixAdapter.EmailSuffixListener {

    override fun onSuffixSelected(suffix: String) {
        val emailView = fragment.emailView
        if (emailView == null) return

        val text = emailView.text
        val atIndex = text?.indexOf("@", 0, false) ?: -1

        if (atIndex == -1) {
            val emailText = emailView.text
            val newText = StringBuilder(emailText).append(suffix)
            emailView.text = newText
        } else {
            val emailText = emailView.text
            val beforeAt = emailText.subSequence(0, atIndex).toString()
            emailView.text = StringBuilder(beforeAt).append(suffix)
        }
    }
}
