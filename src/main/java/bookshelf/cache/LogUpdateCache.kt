/*
 * Builds a log message on demand, such as "updateCache: " followed by the block's title.
 */
package bookshelf.cache

import mobi.renvitec.home.bookshelf.SuggestionBlock

class LogUpdateCache(
    private val item: SuggestionBlock,
) : () -> String {

    override fun invoke(): String {
        return buildString {
            append("updateCache: ")
            append(item.title)
        }
    }
}
