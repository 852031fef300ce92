package mobi.renvitec.module.points.models

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The tabs of the benefit center: each a name and the page it shows. */
class BenefitCenterTabModel : BaseResponse() {
    @JSONField(name = "data")
    var data: ArrayList<Tab>? = null

    class Tab : Serializable {
        @JSONField(name = "name")
        var name: String? = null

        /** The page of the tab: a weex page or a built-in one. */
        @JSONField(name = "url")
        var url: String? = null
    }
}
