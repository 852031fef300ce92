package app.login

/**
 * Log text for a finished login, built only when invoked.
 */
object LoginSuccessMessage : (() -> Any) {
    override operator fun invoke(): Any {
        return "loginSuccess"
    }
}
