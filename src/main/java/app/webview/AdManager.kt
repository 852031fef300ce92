/*
 * Keeps the top and bottom banner ads for the web page and destroys one by its place name, and the
 * companion holds a lazily built shared limiter.
 */
package app.webview

import ads3.AdInstance
import app.util2.FrequencyLimiter

/**
 * WebView页面广告逻辑处理
 */
class AdManager {
    @JvmField var topBanner: AdInstance? = null
    @JvmField var bottomBanner: AdInstance? = null

    /**
     * Any place other than "top" or "bottom" is ignored, and clearing the field after destroy
     * makes a repeat call do nothing.
     */
    fun destroyBanner(bannerPlace: String) {
        if ("top" == bannerPlace) {
            topBanner?.destroy()
            topBanner = null
        } else if ("bottom" == bannerPlace) {
            bottomBanner?.destroy()
            bottomBanner = null
        }
    }

    companion object {
        val config by lazy { FrequencyLimiter(1500, false, null) }
    }
}
