package app.lyrics

/**
 * One timed line of a lyric file: its text, and when it starts, as written ("mm:ss.xx") and in
 * milliseconds.
 */
class LyricLine {
    var content: String? = null
    var startTimeString: String? = null
    var startTime: Int = 0
}
