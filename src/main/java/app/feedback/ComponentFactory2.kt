/*
 * Supplier that, each time it is invoked, creates a new banner-ad-and-comment holder whose parent
 * is the given pager holder's content layout.
 */
package app.feedback

class ComponentFactory2(private val holder: HorizontalPagerHolder) : () -> Any? {
    override fun invoke(): Any {
        return NovelBannerAdAndCommentHolder(holder.contentLayout)
    }
}
