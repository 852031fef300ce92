package app.detail

/**
 * Item of the detail page's read button (ReadButtonHolder): the content, its type, and the value
 * handed with the type to SplitUtils.createByTypeWithOffset when the last-watch label is built.
 */
class ReadButtonItem(
    val contentId: Int,
    val contentType: Int,
    val episodeId: Int
)
