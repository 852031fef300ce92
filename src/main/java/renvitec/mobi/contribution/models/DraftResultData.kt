/*
 * Response wrapper whose data holds one DraftData, or null.
 */
package renvitec.mobi.contribution.models

import androidx.annotation.Keep
import app.callbacks3.BaseResponse

@Keep
class DraftResultData : BaseResponse() {
    var data: DraftData? = null
}
