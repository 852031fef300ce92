package mobi.renvitec.module.usercenter.models

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The friends of a user who are live now, with the section's title. */
class LiveFriendsModel : BaseResponse() {
    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "data")
    var data: List<LiveFriendItem>? = null

    class LiveFriendItem : Serializable {
        @JSONField(name = "nickname")
        var nickName: String? = null

        @JSONField(name = "image_url")
        var imageUrl: String? = null

        /** The avatar box. */
        @JSONField(name = "avatar_box_url")
        var frameUrl: String? = null

        @JSONField(name = "description")
        var description: String? = null

        @JSONField(name = "click_url")
        var clickUrl: String? = null
    }
}
