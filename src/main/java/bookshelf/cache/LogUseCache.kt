package bookshelf.cache

import common.cachedBlock

object LogUseCache : () -> String {

    override fun invoke(): String {
        return buildString {
            append("use cache: ")
            // cachedBlock may be null; buildString then appends the text "null".
            val item = cachedBlock
            append(item?.title)
        }
    }
}
