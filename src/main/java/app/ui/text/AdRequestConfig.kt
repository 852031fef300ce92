/*
 * Request settings: a context, request and show flags defaulting to true, and optional indexed
 * Options extras.
 */
package app.ui.text

import android.content.Context

class AdRequestConfig(
    val context: Context,
) {
    var canRequest: Boolean = true
    var canShow: Boolean = true
    var extras: Options? = null

    class Options : WordLimit() {
        @JvmField
        var index: Int = 0
    }
}
