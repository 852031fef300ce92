/*
 * Holds the web-view delayed-destroy setting, read from app config.
 */
package app.webview2

import app.util2.AppHelper
import app.util2.ConfigUtil

object WebViewDelayConfig {
  @JvmField val EMPTY: WebViewDelayConfig? = null
  /**
   * A value in seconds, read on first access and then cached for the life of the process.
   */
  @JvmField val delayDestroySeconds: Lazy<Int> = lazy {
    ConfigUtil.getInt(AppHelper.getApplication(), "ad_setting.delay_destroy_h5_ad_wv")
  }
}
