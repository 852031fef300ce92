package app.content2

import app.callbacks3.BaseResponse

/**
 * The script that a site's reader pages run to read their images and episodes (data), and the
 * patterns that the file parser applies to the page source instead, when given.
 */
class WebsiteJsResponse : BaseResponse() {
    var data: String? = null
    var patterns: List<String>? = null
}
