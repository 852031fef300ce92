package mobi.renvitec.community.audio.template

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The server's answer to the detail request of an audio work. */
class ValroDexDetailApiModel : BaseResponse() {
    @JSONField(name = "data")
    var data: ValroDexDetailResultModel? = null
}
