package mobi.renvitec.common.function.comments

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A work that a post is about: its cover, title, how hot it is and its type, and its page. */
class Relationship : Serializable {
    @JSONField(name = "image_url")
    var imageUrl: String? = null

    @JSONField(name = "title")
    var title: String? = null

    /** The work's popularity, as text. */
    @JSONField(name = "hot_number")
    var hotNumber: String? = null

    @JSONField(name = "type_name")
    var typeName: String? = null

    @JSONField(name = "click_url")
    var clickUrl: String? = null
}
