/*
 * Parses the server's list of picture series with fastjson, each with its id, title, cover and
 * picture addresses; data stays null when the answer has no data field.
 */
package mobi.renvitec.community.audio.resource

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The picture series offered as backgrounds of audio works. */
class ImageSeriesListResultModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<ImageSeries>? = null

    class ImageSeries : Serializable {
        @JSONField(name = "id")
        var id: Long = 0

        @JSONField(name = "title")
        var title: String? = null

        @JSONField(name = "cover_url")
        var coverUrl: String? = null

        @JSONField(name = "image_urls")
        var imageList: List<String>? = null
    }
}
