package chat

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable
import java.util.Date

/**
 * A chat packet from the message server: the server's [timestamp] when it was delivered. Its
 * messages are [ChatMessage]s, which the recovery pages also carry grouped by conversation.
 */
class ChatModels : Serializable {
    @JSONField(name = "timestamp")
    var timestamp: Long = 0

    /**
     * One chat message. Messages sharing serialId and rootSerialId belong to one thread;
     * createdAt is in the same unit as the packet timestamp.
     */
    class ChatMessage : Serializable {
        @JSONField(name = "id")
        var messageId: Long = 0

        @JSONField(name = "conversation_id")
        var conversationId: String = ""

        @JSONField(name = "conversation_type")
        var conversationType: String? = null

        @JSONField(name = "serial_id")
        var serialId: Long = 0

        @JSONField(name = "root_serial_id")
        var rootSerialId: Long = 0

        @JSONField(name = "type")
        var type: String? = null

        @JSONField(name = "question_feed_id")
        var questionFeedId: String? = null

        @JSONField(name = "sender_id")
        var senderId: String = ""

        @JSONField(name = "sender")
        var sender: Sender = Sender()

        @JSONField(name = "date")
        var date: Date = Date()

        @JSONField(name = "created_at")
        var createdAt: Long = 0

        @JSONField(name = "extra")
        var extraData: String? = null
    }

    /** The sender's public profile as the message server sends it. */
    class Sender : Serializable {
        @JSONField(name = "username")
        var username: String? = null

        @JSONField(name = "nickname")
        var nickname: String? = null

        @JSONField(name = "image_url")
        var imageUrl: String? = null
    }
}
