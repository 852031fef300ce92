/*
 * Maps the conversation list reply onto Kotlin objects: fastjson fills each property from the JSON
 * key named in its JSONField, so a Kotlin name can differ from its key, as subName does from
 * sub_name. A key missing from the reply leaves its property at the default: null for text, 0 for
 * numbers, false for flags.
 */
package model

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * The user's conversations as the server lists them; the IM recovery stores each one as a feed
 * row.
 */
class ConversationListResponse : BaseResponse() {
    /**
     * With no data key in the reply this stays an empty list, so callers can loop over it without
     * a null check.
     */
    @JSONField(name = "data")
    var data: List<Conversation> = emptyList()

    class Conversation : Serializable {
        @JSONField(name = "id")
        var id: String? = null

        @JSONField(name = "type")
        var type: Int = 0

        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "sub_name")
        var subName: String? = null

        @JSONField(name = "subname_color")
        var subnameColor: String? = null

        @JSONField(name = "image_url")
        var imageUrl: String? = null

        @JSONField(name = "background_url")
        var backgroundUrl: String? = null

        /** Id of the last message read in this conversation. */
        @JSONField(name = "mark_read_id")
        var markReadId: Long = 0

        @JSONField(name = "no_disturbing")
        var noDisturbing: Boolean = false

        @JSONField(name = "sticky")
        var sticky: Int = 0

        @JSONField(name = "owner_user_id")
        var ownerUserId: Long = 0

        @JSONField(name = "send_message_disable")
        var sendMessageDisable: Int = 0

        @JSONField(name = "treasure_box_disable")
        var treasureBoxDisable: Int = 0

        @JSONField(name = "user_count")
        var userCount: Int = 0

        @JSONField(name = "max_user_count")
        var maxUserCount: Int = 0

        @JSONField(name = "mask_status")
        var maskStatus: Int = 0

        @JSONField(name = "match_source")
        var matchSource: Int = 0

        // Null when the reply has no badge; its class sits beside Conversation, not inside it.
        @JSONField(name = "badge")
        var badge: Badge? = null
    }

    class Badge : Serializable {
        /**
         * Filled from the key type but kept as text, unlike Conversation.type, which is an Int.
         */
        @JSONField(name = "type")
        var typeString: String? = null
    }
}
