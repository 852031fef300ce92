/*
 * Builds a new TagPagingSource bound to the given fragment each time the Pager invokes it.
 */
package app.syrenor

class PagingSourceFactory(private val this_: SyreNorTagFragment) :
    () -> TagPagingSource {
    override fun invoke() = TagPagingSource(this_)
}
