package app.content2

/**
 * One entry of a web reader page's episode list. isCurrent flags the episode being read, marked
 * the ones already read.
 */
class ReaderEpisode {
    @JvmField
    var title: String? = null
    @JvmField
    var url: String? = null
    @JvmField
    var isCurrent: Boolean = false
    @JvmField
    var marked: Boolean = false

    override fun toString(): String = "ReaderEpisode(title=$title, url=$url, isCurrent=$isCurrent, marked=$marked)"
}
