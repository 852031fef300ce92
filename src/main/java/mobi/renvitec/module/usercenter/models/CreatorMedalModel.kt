package mobi.renvitec.module.usercenter.models

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A creator's medals. */
class CreatorMedalModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<CreatorMedalInfo>? = null

    /** A medal: its image, title and the figures it was earned with. */
    class CreatorMedalInfo : Serializable {
        @JSONField(name = "image_url")
        var imageUrl: String? = null

        @JSONField(name = "title")
        var title: String? = null

        @JSONField(name = "achievements")
        var achieveMents: List<Achievement> = emptyList()

        /** The page the medal dialog's link opens. */
        @JSONField(name = "click_url")
        @JvmField
        var clickUrl: String? = null
    }

    class Achievement : Serializable {
        @JSONField(name = "caption")
        var caption: String? = null

        @JSONField(name = "value")
        var value: Long = 0
    }
}
