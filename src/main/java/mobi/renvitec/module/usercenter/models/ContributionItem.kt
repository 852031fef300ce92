package mobi.renvitec.module.usercenter.models

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * A work in a user's lists: its id, cover, title, badge, watch count and the link it opens. A
 * list's page of works (BookListPage) holds BookItems, which are these.
 */
open class ContributionItem : Serializable {
    @JvmField @JSONField(name = "id")
    var id: Int = 0

    @JvmField @JSONField(name = "image_url")
    var imageUrl: String? = null

    @JvmField @JSONField(name = "title")
    var title: String? = null

    @JvmField @JSONField(name = "click_url")
    var clickUrl: String? = null

    @JvmField @JSONField(name = "badge")
    var badge: String? = null

    /** Already formatted for display, e.g. "1.2K". */
    @JvmField @JSONField(name = "watch_count")
    var watchCount: String? = null
}
