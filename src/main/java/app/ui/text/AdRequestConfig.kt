package app.ui.text

import android.content.Context
import com.google.ads.interactivemedia.v3.internal.p10_2

/**
 * Both flags start true, and extras stays null until a caller sets it.
 */
class AdRequestConfig(
    val context: Context,
) {
    var canRequest: Boolean = true
    var canShow: Boolean = true
    var extras: Options? = null

    class Options : p10_2() {
        var index: Int = 0
    }
}
