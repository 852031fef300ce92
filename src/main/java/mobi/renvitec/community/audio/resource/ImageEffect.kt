package mobi.renvitec.community.audio.resource

import com.alibaba.fastjson.annotation.JSONField
import java.io.File
import java.io.Serializable

/** An animation effect played over the pictures of an audio work. */
class ImageEffect : Serializable {
    @JSONField(name = "id")
    var id: Long = 0

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "cover_url")
    var coverUrl: String? = null

    /** The effect's description file. */
    @JSONField(name = "url")
    var effectFileUrl: String? = null

    /** The downloaded effect file, once fetched; null before. */
    @JSONField(serialize = false, deserialize = false)
    var localFile: File? = null
}
