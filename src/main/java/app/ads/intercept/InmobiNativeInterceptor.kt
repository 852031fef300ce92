/*
 * Supplies the native placement id for the shared inmobi modifier, from config first and else from
 * a table keyed by package name.
 */
package app.ads.intercept

import app.util2.AppHelper
import app.util2.ConfigUtil

class InmobiNativeInterceptor : InmobiInterceptorBase() {
    override fun getPid(): String? {
        return nativePid ?: nativePidsByApp[AppHelper.getPackageName2()]
    }

    companion object {
        private val nativePidsByApp = mapOf(
            "mobi.renvitec.comics.aphone" to "1673895507673",
            "mobi.renvitec.comics.aphone.spanish" to "1671928663622",
            "mobi.renvitec.comics.aphone.portuguese" to "1675578266022",
            "mobi.renvitec.novel" to "1678476764762",
            "mobi.renvitec.novel.portuguese" to "1672348922969",
        )

        /**
         * Read once, when the companion object initializes, so config changes made after that are
         * not seen by getPid.
         */
        private val nativePid =
            ConfigUtil.getString(
                AppHelper.getContext(),
                "ad_setting.inmobi_native_pid"
            )
    }
}
