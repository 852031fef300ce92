package tp

/**
 * The extra JSON that a chat message carries. When the message answers another one, replied_info
 * describes the message answered: its type (2 text, 3 image, 10 voice), its text (for a voice
 * reply the duration in milliseconds), and the image's URL and size in dp.
 */
class MessageExtra {
    var replied_info: RepliedInfo? = null

    class RepliedInfo {
        var repliedType: Int = 0
        var repliedText: String = ""
        var repliedImageUrl: String? = null
        var repliedImageWidth: Int = 0
        var repliedImageHeight: Int = 0
    }
}
