package entity

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField

/** A server result whose payload sits under "data". */
open class ResultModel<T> : BaseResponse() {
    @JSONField(name = "data")
    var data: T? = null
}
