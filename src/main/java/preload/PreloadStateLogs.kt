/*
 * Fixed debug messages for the image preload queue, each built only when invoked.
 */
package preload

object CannotPreloadLog : () -> String {

    override fun invoke(): String {
        return "can not preload now"
    }
}

object StartPreloadLog : () -> String {

    override fun invoke(): String {
        // Reports how many URLs are still in failedUrls at the moment the text is built.
        return "start preload: left(${CartoonImagePrefectController.failedUrls.size})"
    }
}

object StartPreloadQueueLog : () -> String {

    override fun invoke(): String {
        // Passed to the log after the current URL was taken off the queue, so the count excludes
        // that URL.
        return "start preload: left(${CartoonImagePrefectController.failedUrls.size})"
    }
}

object NoWaitingUrlLog : () -> String {

    override fun invoke(): String {
        return "no waiting url"
    }
}
