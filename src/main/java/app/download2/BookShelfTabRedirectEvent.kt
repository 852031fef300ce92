package app.download2

/**
 * Asks the bookshelf to switch to one of its tabs; the path is the part of a "library/..." link
 * after "library/". The path defaults to null, so the event can be built with no arguments.
 */
data class BookShelfTabRedirectEvent(val path: String? = null) {
    /**
     * The ContentPagerAdapter page that the path's first segment names: history 0, favorite 1,
     * download 2. Any other path opens the first page.
     */
    val tabIndex: Int
        get() = when (path?.substringBefore('/')?.substringBefore('?')) {
            "favorite" -> 1
            "download" -> 2
            else -> 0
        }
}
