package emoji

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * The emoji map returned by the server and kept in the local cache: each item maps a text code to
 * an image.
 */
class EmojiModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<EmojiItem>? = null

    class EmojiItem : Serializable {
        /** The code typed in text, e.g. "[smile]", that the image replaces. */
        @JSONField(name = "text")
        var text: String? = null

        @JSONField(name = "value")
        var value: String? = null

        @JSONField(name = "image_url")
        var imageUrl: String? = null

        /** Set once the image is in Fresco's disk cache; not sent by the server. */
        @JSONField(serialize = false, deserialize = false)
        var cached: Boolean = false

        /** An item can be shown once it has a code, an image URL and its image is cached. */
        val isValid: Boolean
            @JSONField(serialize = false) get() = cached && !text.isNullOrEmpty() && !imageUrl.isNullOrEmpty()
    }
}
