package app.jsbridge2

import com.alibaba.fastjson.annotation.JSONField
import com.alibaba.fastjson.annotation.JSONType

// Argument models of the WebViewJsApi js methods, parsed by fastjson from the page's call.
// Both the camelCase and the snake_case spelling of each key are accepted. JsBridge takes a
// payload class only when it is @JSONType (or Serializable).

/** configNavigationBar: an empty title hides the bar. Colours are "#RRGGBB" strings. */
@JSONType
class JssdkNavigationBarReq {
    var title: String? = null
    var color: String? = null

    @JSONField(name = "backgroundColor", alternateNames = ["background_color"])
    var backgroundColor: String? = null

    @JSONField(name = "rightIcon", alternateNames = ["right_icon"])
    var rightIcon: String? = null

    @JSONField(name = "showStatusBar", alternateNames = ["show_status_bar"])
    var showStatusBar: Boolean = false
}

/** confirm and prompt dialogs. */
@JSONType
class JssdkPromptReq {
    @JSONField(name = "hideTitle", alternateNames = ["hide_title"])
    var hideTitle: Boolean = false
    var title: String? = null
    var msg: String? = null

    @JSONField(name = "cancelText", alternateNames = ["cancel_text"])
    var cancelText: String? = null

    @JSONField(name = "okText", alternateNames = ["ok_text"])
    var okText: String? = null
}

/** openPage: transition "present" uses the bottom-up animation. */
@JSONType
class JssdkOpenPageReq {
    var url: String? = null
    var transition: String? = null
}

/** showLoading. */
@JSONType
class JssdkLoadingReq {
    var cancelable: Boolean = false
    var msg: String? = null
}

/** previewImages: images shown starting at [index]. */
@JSONType
class JssdkPreviewReq {
    var images: List<Image> = emptyList()
    var index: Int = 0

    @JSONField(name = "canDownload", alternateNames = ["can_download"])
    var canDownload: Boolean = false

    @JSONField(name = "overSlideUrl", alternateNames = ["over_slide_url"])
    var overSlideUrl: String? = null

    class Image {
        @JSONField(name = "image_url", alternateNames = ["imageUrl"])
        var imageUrl: String? = null

        @JSONField(name = "small_image_url", alternateNames = ["smallImageUrl"])
        var smallImageUrl: String? = null
        var width: Int = 0
        var height: Int = 0
        var size: Long = 0
    }
}
