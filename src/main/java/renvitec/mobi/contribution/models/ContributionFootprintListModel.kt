/*
 * Paged footprint response read by fastjson: a list of dated entries, each with text, an image and
 * its size, and a link, plus the author's name, avatar and day count. Unlike the fans-name list,
 * data and authorInfo start as null, so readers must check them, and numeric fields start at zero.
 */
package renvitec.mobi.contribution.models

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.alibaba.fastjson.annotation.JSONType
import java.io.Serializable
import app.callbacks3.BaseResponse

@Keep
@JSONType
class ContributionFootprintListModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<ContributionFootprintListItem>? = null

    @JSONField(name = "author_info")
    var authorInfo: AuthorInfo? = null

    @JSONField(name = "next_page")
    var nextPage = 0

    @Keep
    class ContributionFootprintListItem : Serializable {
        @JSONField(name = "created_at")
        var createAt: Long = 0

        @JSONField(name = "is_highlight")
        var isHighlight = 0

        @JSONField(name = "title")
        var title: String? = null

        @JSONField(name = "subtitle")
        var subtitle: String? = null

        @JSONField(name = "image_url")
        var imgUrl: String? = null

        @JSONField(name = "image_width")
        var imgWidth: Int = 0

        @JSONField(name = "image_height")
        var imgHeight: Int = 0

        @JSONField(name = "click_url")
        var clickUrl: String? = null

        @JSONField(name = "description")
        var description: String? = null
    }

    @Keep
    class AuthorInfo : Serializable {
        @JSONField(name = "author_name")
        var authorName: String? = null

        /**
         * The image_url key maps to the avatar here, while the same key inside an entry maps to
         * that entry's image.
         */
        @JSONField(name = "image_url")
        var avatarUrl: String? = null

        @JSONField(name = "author_days")
        var days: Int = 0
    }
}
