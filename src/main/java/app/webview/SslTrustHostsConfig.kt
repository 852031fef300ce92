/*
 * Splits the h5.ssl_trust config string on ';' into host patterns; a null string gives null.
 */
package app.webview

import app.util2.AppHelper
import app.util2.ConfigUtil

object SslTrustHostsConfig : () -> List<String>? {
    override fun invoke(): List<String>? {
        return ConfigUtil.getString(AppHelper.application, "h5.ssl_trust")?.split(";")
    }
}
