/*
 * Handles the outcome of an H5 ad load by invoking this function object with the load result. All
 * work runs on the main thread: it first records the load duration, then fails the owner if the
 * result is null or has an error. Otherwise it writes vendor and sizing extras and adSize onto the
 * owner before calling onAdReady, so those values are already set when the ad is reported ready.
 * Finally, when neither browser nor webview-page opening is active, it may bind a Custom Tabs
 * service ahead of time.
 */
package ad.renvitec

import ad.WrappedAd
import ads.h5.BindServiceLog
import ads.h5.CustomTabsManager
import ads.h5.H5AdLoadResult
import ads.h5.H5AdNavigator
import ads3.ToonAdError
import ads3.ToonAdSize
import android.net.Uri
import app.util2.AppHelper
import handler.WorkerHelper
import androidx.browser.customtabs.CustomTabsClient

internal class AdLoadCallback(private val owner: BaseSelfApiAd, private val h5Vendor: String?, private val withComment: Boolean, private val uri: Uri, private val ad: WrappedAd) : (H5AdLoadResult?) -> Unit {
    override fun invoke(result: H5AdLoadResult?) {
        WorkerHelper.runOnMainThread {
            val loadTimeMs = result?.loadTimeMs
            val realDelayTime = loadTimeMs ?: 0L
            if (realDelayTime > 0L) {
                // Rounds to the nearest second, so 1499 ms stores 1 and 1500 ms stores 2; this is
                // written even when the result later counts as a failure.
                owner.extras?.putLong("duration", (realDelayTime + 500) / 1000)
            }
            // A null result passes a null error to onLoadFailed; otherwise the result's own error
            // is passed.
            if (result == null || !result.hasNoError) {
                owner.onLoadFailed(result?.error)
                return@runOnMainThread
            }
            // Vendor precedence is the result's vendor, then the constructor's h5Vendor; only when
            // both are null or empty is the ad flagged as toon_group with initEnabled.
            if (!result.vendor.isNullOrEmpty()) {
                owner.extras?.putString("h5_vendor", result.vendor)
            } else if (!h5Vendor.isNullOrEmpty()) {
                owner.extras?.putString("h5_vendor", h5Vendor)
            } else {
                owner.initEnabled = true
                owner.extras?.putBoolean("toon_group", true)
            }
            if (withComment) {
                val width = result.loadedSize?.width ?: 0
                // A missing loadedSize also gives width 0, so a comment ad without a size fails
                // here.
                if (width == 0) {
                    owner.onLoadFailed(ToonAdError("zero size ad with comment"))
                    return@runOnMainThread
                }
                owner.extras?.putBoolean("include_comment", true)
                val suggestedHeight = result.loadedSize?.height
                if (suggestedHeight != null && suggestedHeight > 0) {
                    owner.extras?.putInt("ad_height", suggestedHeight)
                }
                owner.adSize = ToonAdSize(-1, -2)
            } else {
                // A _wv_width query parameter takes precedence; when it is present adSize is left
                // unchanged and the loaded height is ignored.
                val wvWidth = uri.getQueryParameter("_wv_width")
                if (wvWidth != null) {
                    owner.extras?.putString("fix_width", wvWidth)
                } else {
                    result.loadedSize?.let { size ->
                        owner.adSize = ToonAdSize(-1, size.height)
                    }
                }
            }
            owner.onAdReady(ad)
            if (!H5AdNavigator.isOpenByBrowser() && !H5AdNavigator.openByWvPageEnabled.value) {
                // 广告加载成功后提前绑定浏览器服务
                val manager = CustomTabsManager.instance
                val application = AppHelper.app()
                // Binds only if no client exists yet, and only if a Custom Tabs provider package
                // is found.
                if (manager.customTabsClient == null) {
                    val packageName = CustomTabsClient.getPackageName(application, null)
                    if (packageName != null) {
                        BindServiceLog(packageName)
                        CustomTabsClient.bindCustomTabsService(application, packageName, manager.connection.value)
                    }
                }
            }
        }
    }
}
