/*
 * On a true flag, builds a URL whose host comes from a string resource, adds login type and login
 * source both set to 2, and opens it through the router; false does nothing.
 */
package app.reader.share

import androidx.core.os.bundleOf
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class LoginDialogHandler(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            val urlBuilder = UrlBuilder()
            urlBuilder.setHostFromResource(R.string.bj2)

            urlBuilder.params = bundleOf("KEY_LOGIN_TYPE" to 2, "KEY_LOGIN_SOURCE" to 2)

            val url = urlBuilder.build()

            UrlHandlerRouter.instance.openUrlWithCallback(activity, url, null)
        }
    }
}
