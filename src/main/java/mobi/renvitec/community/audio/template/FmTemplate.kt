package mobi.renvitec.community.audio.template

import com.alibaba.fastjson.annotation.JSONField

/** A template for a radio (FM) style reading of a text. */
open class FmTemplate : AudioCommunityTemplate() {
    /** The text to read. */
    @JSONField(name = "paragraph")
    var paragraph: String? = null
}
