package mobi.renvitec.community.audio.resource

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The instruments of the music tool. */
class MusicInstrumentResultModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<MusicInstrument>? = null
}
