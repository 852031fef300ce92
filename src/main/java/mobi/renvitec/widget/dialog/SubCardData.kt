package mobi.renvitec.widget.dialog

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * The subscription card shown in a dialog: its picture, the picture shown once subscribed, and the
 * page it opens. An invalid card is not shown.
 */
class SubCardData : Serializable {
    @JSONField(name = "image_url")
    var imageUrl: String? = null

    @JSONField(name = "submit_image_url")
    var submitImageUrl: String? = null

    @JSONField(name = "click_url")
    var clickUrl: String? = null

    @JSONField(name = "invalid")
    var invalid: Boolean = false
}
