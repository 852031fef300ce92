package mobi.renvitec.community.audio.resource

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The animation effects offered for audio works. */
class ImageEffectListResultModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<ImageEffect>? = null
}
