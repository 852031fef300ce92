/*
 * On a true result, disables the verification-code button and starts the fragment's countdown
 * timer if one exists.
 */
package account

class EnableSendButtonAction(private val fragment: MailboxAuthenticationFragment) : (Boolean) -> Unit {

    override fun invoke(param: Boolean) {
        if (param) {
            fragment.binding.tvGetVerificationCode.isEnabled = false
            fragment.countDownTimer?.start()
        }
    }
}
