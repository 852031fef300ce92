package mobi.renvitec.module.usercenter.models

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A work in a user's lists: its id, cover and title. */
class ContributionItem : Serializable {
    @JSONField(name = "id")
    var id: Int = 0

    @JSONField(name = "image_url")
    var imageUrl: String? = null

    @JSONField(name = "title")
    var title: String? = null
}
