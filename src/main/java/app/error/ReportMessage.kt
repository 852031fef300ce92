package app.error

/**
 * Hands [tag] and the built message to ErrorLogger's error handler, as logError does for an error.
 * The message is only built when a handler is set.
 */
fun reportMessage(tag: String, message: () -> String) {
    ErrorLogger.errorHandler?.let { handler -> handler(tag, message()) }
}
