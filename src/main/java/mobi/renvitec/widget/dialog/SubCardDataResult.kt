package mobi.renvitec.widget.dialog

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** The server's answer to the subscription card request. */
class SubCardDataResult : BaseResponse() {
    @JSONField(name = "data")
    var data: SubCardData? = null
}
