package ui.widget

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * DTO of item for live view.
 */
class LiveItem : Serializable {
    /** Where a tap on the item's card leads (its live room). */
    @JSONField(name = "click_url")
    var clickUrl: String? = null
}
