package dalmeria.viewmodel

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * Reply of the correction submit (/api/v2/novel/errorCorrection/create): the kind of outcome and,
 * for type 1, the score the correction earned (the fields the correction page reads).
 */
class CorrectionSubmitResult : BaseResponse() {
    @JSONField(name = "data")
    var data: Data? = null

    class Data : Serializable {
        @JSONField(name = "type")
        var type: Int = 0

        @JSONField(name = "score")
        var score: Int? = null
    }
}
