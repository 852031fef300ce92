package mobi.renvitec.community.audio.resource

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The background music tracks offered for recordings. */
class BgmListResultModel : BaseResponse() {
    @JSONField(name = "data")
    var data: ArrayList<BgmResource>? = null
}
