/*
 * Bundles the work source and the ids passed to the feedback page.
 */
package share2

class FeedbackShareData(
    val workSource: String,
    val contentId: Int,
    val episodeId: Int,
    val contentType: Int
)
