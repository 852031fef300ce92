/*
 * Maps a response whose data array holds entries with a title, image URL, count and timestamp;
 * fastjson fills each field by its JSONField name.
 */
package mobi.renvitec.module.usercenter.models

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A list of items shown as an image with a title. */
class ImageTitleModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<ImageTitleItem>? = null

    class ImageTitleItem : Serializable {
        @JSONField(name = "title")
        var title: String? = null

        @JSONField(name = "image_url")
        var imageUrl: String? = null

        /**
         * Stays 0 when the JSON omits it, as timestamp does.
         */
        @JSONField(name = "count")
        var count: Int = 0

        @JSONField(name = "timestamp")
        var timestamp: Long = 0
    }
}
