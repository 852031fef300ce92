package app.reader5

import java.util.regex.Pattern

object DetailDeeplinkTransformer : (String) -> String? {
    override fun invoke(url: String): String? {
        // Needs at least one character before "contents/detail/" and then digits. For example,
        // "…contents/detail/42?x" becomes "…fictions/watch/42/0?x".
        val pattern = Pattern.compile(".+contents/detail/(\\d+).*")
        val matcher = pattern.matcher(url)
        return if (matcher.matches()) {
            val id = matcher.group(1)
            val result = url.replace("contents/detail/${id}", "fictions/watch/${id}/0")
            LithoLogger.d("ReaderKit") {
                "deeplinkTransformer: from $url to $result"
            }
            result
        } else {
            // Anything that does not match gives null, not the input.
            null
        }
    }
}
