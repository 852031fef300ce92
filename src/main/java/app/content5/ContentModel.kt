/*
 * Holds a content item's display fields and derives its image URL with a trailing hyphen suffix
 * removed.
 */
package app.content5

import java.util.regex.Pattern

data class ContentModel(
    val contentId: Int,
    var title: String?,
    val type: Int,
    var imageUrl: String? = null,
    var openEpisodesCount: Int = 0,
    var authorName: String? = null,
    var isUpdate: Boolean = false,
    var isEnd: Boolean = false
) {
    // Image URL with a trailing "-suffix" stripped.
    val imageUrlBase: String?
        get() {
            // A null URL stays null, and an empty URL is returned as it is.
            var url = imageUrl ?: return null
            if (url.isEmpty()) return url
            // Example: "a/cover-abc12" matches "-abc12" and yields "a/cover", while
            // "a/cover-x.png" has no letters-and-digits run at the very end after a hyphen, so it
            // is returned unchanged.
            val pattern = Pattern.compile("-([0-9a-zA-Z]+)$")
            val matcher = pattern.matcher(url)
            if (matcher.find()) {
                val index = url.length
                val g0 = matcher.group(0)
                val len = (g0?.length) ?: 0
                return url.substring(0, index - len)
            }
            return url
        }
}
