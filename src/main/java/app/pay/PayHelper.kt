/*
 * Chooses between the web and native pay pages, and decides where pay feedback opens, using config
 * flags and channel checks. isPayBlocked ORs two lazy flags; when it is true, openPayPage uses the
 * web page only if webPayWhileDisabled is true, and otherwise shows a toast. feedbackUrl is
 * written by PaymentInitializer2.setChannel. Each lazy flag is computed on its first read and then
 * kept for the life of the process.
 */
package app.pay

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.ui.popup.ToastCompat
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.ClassAvailabilityCache
import app.util2.DeviceInfo2
import app.util2.StringUtils2
import com.toon.novel.ease.R
import java.util.concurrent.TimeUnit

object PayHelper {

    @JvmStatic
    fun openPayPage(context: Context) {
        var forceWnp = AbilityConfig.getBoolean("is_pay_by_web", false)
        if (isPayBlocked()) {
            if (webPayWhileDisabled) {
                forceWnp = true
            } else {
                ToastCompat.showShort("not support")
                return
            }
        }

        var prevPage: String? = null
        val bundle = Bundle()
        val webPayUrl = AbilityConfig.getString("web_pay_url").let { if (it != null) { it } else { "https://h5.comics.example/pay" } }
        // An empty config value sends even forced web pay to the native route, because the web
        // branch needs a non-empty URL.
        if (webPayUrl.isNotEmpty() && forceWnp) {
            bundle.putString("url", webPayUrl)
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.blb, bundle), null)
        } else {
            if (StringUtils2.isNotEmpty(prevPage)) {
                bundle.putString("prevPage", prevPage)
            }
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bjs, bundle), null)
        }
    }

    fun isPayBlocked() : Boolean {
        return amazonChannel || payDisabledFlag
    }

    var feedbackUrl: String? = null

    @JvmStatic
    fun showPayFeedback() {
        // A null or empty feedbackUrl, or the config override being true, opens the default page
        // with the application context; otherwise the stored URL opens with no context.
        if (TextUtils.isEmpty(feedbackUrl) || AbilityConfig.getBooleanWithDefault("app_base.pay_feedback_is_default")) {
            Router.openPageByResource(AppHelper.getContext(), R.string.blv)
        } else {
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, feedbackUrl, null)
        }
    }

    val huaweiListenerAvailable by lazy(HuaweiListenerCheck)
    private object HuaweiListenerCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return ClassAvailabilityCache.isClassAvailable("com.huawei.hmf.tasks.OnSuccessListener")
        }
    }

    private val amazonChannel by lazy(PayChannelCheck)
    private object PayChannelCheck : () -> Boolean {
        override fun invoke(): Boolean {
            // In dev builds, finding the Huawei listener class on the classpath is enough to block
            // pay.
            if (AppHelper.isDevBuild()) {
                if (huaweiListenerAvailable) {
                    return true
                }
            }
            return "" == "amazon"
        }
    }

    private val payDisabledFlag by lazy(PayDisabledFlag)
    private object PayDisabledFlag : () -> Boolean {
        override fun invoke(): Boolean {
            return AbilityConfig.getBooleanWithDefault("pay.disabled")
        }
    }

    private object WebPayFlag : () -> Boolean {
        override fun invoke(): Boolean {
            // True if the config flag is set or more than one day has passed since first launch:
            // at 25 hours, 25 > 24 gives true. Because the value is lazy, a process started at 23
            // hours keeps false even after the day passes.
            return AbilityConfig.getBoolean("pay.web_while_disabled", false) ||
                    (System.currentTimeMillis() - DeviceInfo2.getFirstLaunchTime() > TimeUnit.DAYS.toMillis(1))
        }
    }
    val webPayWhileDisabled by lazy(WebPayFlag)
}
