package app.download2

/**
 * The path defaults to null, so the event can be built with no arguments.
 */
data class BookShelfTabRedirectEvent(val path: String? = null)
