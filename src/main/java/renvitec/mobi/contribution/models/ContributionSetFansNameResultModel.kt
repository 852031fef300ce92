/*
 * Response to setting a fans name; its data stays untyped as Any.
 */
package renvitec.mobi.contribution.models

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONType
import app.callbacks3.BaseResponse

@Keep
@JSONType
class ContributionSetFansNameResultModel : BaseResponse() {
    var data: Any? = null
}
