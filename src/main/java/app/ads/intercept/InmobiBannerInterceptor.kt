/*
 * Supplies the banner placement id that the shared inmobi modifier writes into the first
 * impression's tagid.
 */
package app.ads.intercept

import app.util2.AppHelper
import app.util2.ConfigUtil

internal class InmobiBannerInterceptor : InmobiInterceptorBase() {

    override fun getPid(): String? {
        // A configured id wins over the per-package table; with neither, null is returned and the
        // base leaves the request unchanged.
        return bannerPid ?: pidsByApp[AppHelper.getPackageName2()]
    }

    companion object {
        private val pidsByApp = mapOf(
            "mobi.renvitec.comics.aphone" to "1675562313011",
            "mobi.renvitec.comics.aphone.spanish" to "1672877433536",
            "mobi.renvitec.comics.aphone.portuguese" to "1674600231517",
            "mobi.renvitec.novel" to "1680796403101",
            "mobi.renvitec.novel.portuguese" to "1674101783148",
        )

        private val bannerPid = ConfigUtil.getString(
            AppHelper.getContext(),
            "ad_setting.inmobi_banner_pid"
        )
    }
}
