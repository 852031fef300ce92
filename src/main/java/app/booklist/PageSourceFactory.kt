/*
 * Creates a new PageSource bound to the same fragment on every invocation, because Paging cannot
 * reuse an invalidated source.
 */
package app.booklist

class PageSourceFactory(private val contentTabListFragment: ContentTabListFragment) : () -> PageSource {
    override fun invoke(): PageSource =
        PageSource(contentTabListFragment)
}
