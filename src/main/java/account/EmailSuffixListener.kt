/*
 * Completes the registration email field with a chosen suffix: everything from the first "@" on is
 * replaced, or the suffix is appended when there is no "@".
 */
package account

import ui.picker.EmailSuffixAdapter

class EmailSuffixListener(val fragment: EmailRegisterFragment) : EmailSuffixAdapter.EmailSuffixListener {
    override fun onSuffixSelected(s: String) {
        val emailView = fragment.emailView ?: return
        val indexOfAt = emailView.text?.indexOf("@") ?: -1
        if (indexOfAt == -1) {
            emailView.text = StringBuilder(emailView.text).append(s)
        } else {
            emailView.text = StringBuilder(emailView.text.subSequence(0, indexOfAt).toString())
                .append(s)
        }
    }
}
