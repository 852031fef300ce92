package app.player

/**
 * The form a stored playback session is handed out in: its key, data, status, time, source and
 * extra, as Session.toModel copies them.
 */
class PlaybackItem {
    var key: String? = null
    var data: String? = null
    var status: Int = 0
    var timestamp: Long = 0
    var source: String? = null
    var extra: String? = null
}
