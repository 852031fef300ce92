package app.error

/**
 * An error caught and handed to ErrorLogger without reporting it; [logMsg] is evaluated only if
 * the logger reports.
 */
class ErrorMessage(error: Throwable? = null, logMsg: (() -> String)? = null) {
    init {
        if (error != null) {
            ErrorLogger.logError(error, false, logMsg)
        }
    }

    /** The same, for a failure caught while building a value that is then left out. */
    class Failure(error: Throwable, logMsg: (() -> String)?) {
        init {
            ErrorLogger.logError(error, false, logMsg)
        }
    }
}
