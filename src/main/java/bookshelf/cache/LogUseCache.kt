package bookshelf.cache

import util.ByteArrayUtils

object LogUseCache : () -> String {

    override fun invoke(): String {
        return buildString {
            append("use cache: ")
            // cachedItem may be null; buildString then appends the text "null".
            val item = ByteArrayUtils.cachedItem
            append(item?.title)
        }
    }
}
