/*
 * Carries one content segment, with optional media and image details, for serialization by
 * fastjson under snake_case keys.
 */
package mobi.renvitec.home.base.model

import androidx.annotation.Keep
import app.feed.model.ContentType
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
class SegmentContentRequestData : Serializable {

    /**
     * Starts as ContentType.UNKNOWN's value until a real type is set.
     */
    var type: Int = ContentType.UNKNOWN.value

    var content: String? = null

    @JSONField(name = "media_path")
    var mediaPath: String? = null

    @JSONField(name = "media_duration")
    var mediaDuration: Long? = null

    @JSONField(name = "image_path")
    var imagePath: String? = null

    @JSONField(name = "image_width")
    var imageWidth: Int? = null

    @JSONField(name = "image_height")
    var imageHeight: Int? = null
}
