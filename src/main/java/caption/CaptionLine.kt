package caption

/**
 * One timed line of an LRC text. Times are in milliseconds; endTime is the next line's start, or
 * Long.MAX_VALUE for the last line. contentLines, when set, holds the rows drawn for the line
 * (its own text first); otherwise content alone is drawn.
 */
class CaptionLine(
    @JvmField var startTime: Long,
    @JvmField var endTime: Long,
    @JvmField var content: String,
) {
    @JvmField
    var contentLines: MutableList<String>? = null
}
