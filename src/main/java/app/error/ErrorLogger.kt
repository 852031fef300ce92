package app.error

object ErrorLogger {

    var errorHandler: ((String?, String?) -> Unit)? = null

    fun logError(error: Throwable, report: Boolean = false, logMsg: (() -> String)?) {
        {
            "error(${error.message}): ${logMsg?.invoke()}"
        }

        // logMsg is only evaluated when reporting and a handler is set, so costly messages stay
        // lazy.
        if (report) {
            errorHandler?.let { handler ->
                handler(error.message, logMsg?.invoke())
            }
        }
    }

    /**
     * Hands [throwable] to the error handler, when one is set, with no extra message.
     */
    fun report(throwable: Throwable) {
        logError(throwable, true, null)
    }

    /** The text of an error report: the error's message followed by the caller's log message. */
    class ErrorMessage(private val error: Throwable, private val logMsg: (() -> Any?)?) : () -> String {
        override fun invoke(): String = "error(${error.message}): ${logMsg?.invoke()}"
    }

    fun Throwable.log(report: Boolean = false, logMsg: (()->String)? = null) {
        ErrorLogger.logError(this, report, logMsg)
    }

}
