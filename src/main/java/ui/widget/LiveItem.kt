package ui.widget

import com.alibaba.fastjson.annotation.JSONField

/**
 * DTO of item for live view.
 */
class LiveItem {
    /** The live room that a tap on the item opens. */
    @JSONField(name = "click_url")
    var clickUrl: String? = null
}
