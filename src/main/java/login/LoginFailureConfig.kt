package login

/**
 * Remote switch "login_failed_precess_on": whether a failed login gets the failure processing.
 */
object LoginFailureConfig {
    @JvmStatic
    var processOn = false
}
