package mobi.renvitec.community.audio.template

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The server's answer to the request of a StoryTemplate. */
class StoryTemplateResultModel : BaseResponse() {
    @JSONField(name = "data")
    var data: StoryTemplate? = null
}
