package mobi.renvitec.home.channel

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The channel page's genre categories: groups (the tabs), each with its genres. */
class GenreCategoryResponse : BaseResponse() {
    @JSONField(name = "data")
    var data: List<GenreGroup?>? = null

    class GenreGroup : Serializable {
        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "items")
        var items: List<GenreItem?>? = null
    }

    /** A genre: its name, picture or icon-font glyph with its colours, and the list it opens. */
    class GenreItem : Serializable {
        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "image_url")
        var imageUrl: String? = null

        /** An icon-font glyph, as the character or as "&#xNNNN;". */
        @JSONField(name = "icon_font")
        var iconFont: String = ""

        @JSONField(name = "icon_color")
        var iconColor: String? = null

        @JSONField(name = "bg_color")
        var bgColor: String? = null

        @JSONField(name = "text_color")
        var textColor: String? = null

        @JSONField(name = "click_url")
        var loadUrl: String? = null
    }
}
