/*
 * Matches an item only if it is an AuthorModel sharing the section's blockId.
 */
package app.feed3

import contribution.intro.AuthorModel

class AuthorBlockMatcher(private val authorBlock: HomeFeedResponse.FeedSection) :
    (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        return item is AuthorModel && item.blockId == authorBlock.blockId
    }
}
