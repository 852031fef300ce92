package mobi.renvitec.community.audio.template

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The server's answer to publishing an audio work: the new post. */
class ValroDexApiModel : BaseResponse() {
    @JSONField(name = "data")
    var data: Data? = null

    class Data : java.io.Serializable {
        @JSONField(name = "id")
        var id: Long = 0
    }
}
