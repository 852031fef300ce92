/*
 * Paged fans-name response that fastjson fills by the annotated keys; data defaults to an empty
 * list and both counts default to zero.
 */
package renvitec.mobi.contribution.models

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.alibaba.fastjson.annotation.JSONType
import app.callbacks3.BaseResponse

@Keep
@JSONType
class ContributionFansNameListModel : BaseResponse() {
    @JSONField(name = "data")
    var data = listOf<ContributionFansNameItemModel>()

    @JSONField(name = "items_count_per_page")
    var itemsCountPerPage = 0

    @JSONField(name = "next_page")
    var nextPage = 0
}
