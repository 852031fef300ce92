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
}
