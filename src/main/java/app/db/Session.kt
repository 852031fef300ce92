package app.db

import app.player.PlaybackItem

class Session(
    val key: String,
    var data: String?,
    var status: Int,
    var timestamp: Long,
    var source: String?,
    var extra: String?
) {

    /**
     * Every field is copied into a new PlaybackItem. A field added to Session must also be copied
     * here.
     */
    fun toModel(): PlaybackItem {
        val item = PlaybackItem()
        item.key = key
        item.data = data
        item.status = status
        item.timestamp = timestamp
        item.source = source
        item.extra = extra
        return item
    }

    /**
     * The stored track as a recording's PlaybackItem; music_info rows keep the file path in data,
     * the duration in status, the size in timestamp, the title in source and the image in extra.
     */
    fun toPlaybackItem(): playback.PlaybackItem {
        val item = playback.PlaybackItem()
        item.key = key
        item.url = data
        item.duration = status
        item.size = timestamp
        item.title = source
        item.imageUrl = extra
        return item
    }
}
