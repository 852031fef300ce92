package app.content2

/**
 * What the site script (or the file parser) reads off a web reader page: the page's images, its
 * episode list and the links around it. Stored whole as JSON in the detail cache; contentId,
 * timestamp and url are set again from the cache row when it is read back.
 */
class ReaderDetail {
    var url: String? = null
    var pageUrl: String? = null
    var nextUrl: String? = null
    var preUrl: String? = null
    var contentId: Int = 0
    var contentTitle: String? = null
    var episodeTitle: String? = null
    var isCollection: Boolean = false
    var images: List<ReaderDetailImage>? = null
    var episodes: List<ReaderEpisode>? = null
    var timestamp: Long = 0
    /** True once the episode list came from a fresh load rather than the cache. */
    var dirty: Boolean = false

    /** One image of the page; width and height stay 0 until measured. */
    class ReaderDetailImage {
        var url: String? = null
        var width: Int = 0
        var height: Int = 0

        override fun toString(): String = "ReaderDetailImage(url=$url, width=$width, height=$height)"
    }

    override fun toString(): String {
        return "ReaderDetail(url=$url, pageUrl=$pageUrl, contentId=$contentId, episodeTitle=$episodeTitle, " +
            "isCollection=$isCollection, images=${images?.size}, episodes=${episodes?.size}, timestamp=$timestamp)"
    }
}
