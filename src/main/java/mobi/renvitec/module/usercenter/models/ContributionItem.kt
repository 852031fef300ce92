package mobi.renvitec.module.usercenter.models

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A work in a user's lists: its id, cover, title, badge, watch count and the link it opens. */
class ContributionItem : Serializable {
    @JSONField(name = "id")
    var id: Int = 0

    @JSONField(name = "image_url")
    var imageUrl: String? = null

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "click_url")
    var clickUrl: String? = null

    @JSONField(name = "badge")
    var badge: String? = null

    /** Already formatted for display, e.g. "1.2K". */
    @JSONField(name = "watch_count")
    var watchCount: String? = null
}
