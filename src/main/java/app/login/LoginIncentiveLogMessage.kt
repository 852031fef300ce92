package app.login

/**
 * Log text for the login-incentive flag that a login sets, built only when invoked.
 */
class LoginIncentiveLogMessage(private val canNotObtain: Boolean) : (() -> Any) {
    override operator fun invoke(): Any {
        return "canNotObtainLoginIncentive($canNotObtain)"
    }
}
