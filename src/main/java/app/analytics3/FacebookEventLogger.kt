/*
 * Forwards reported events to the Facebook App Events logger, but only for a fixed list of names,
 * and passes the original bundle through. A "purchase" event is logged twice over: once as a plain
 * event, then also as a revenue purchase with currency and product fields. The second step runs
 * only when the bundle holds a positive revenue and a currency code.
 */
package app.analytics3

import android.content.Context
import android.os.Bundle
import app.diagnostics2.DebugLog
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.ConditionalSelector
import com.facebook.appevents.AppEventsLogger
import mobi.renvitec.common.event.EventReporter
import java.math.BigDecimal
import java.util.Currency

class FacebookEventLogger : EventReporter.EventInterceptor {

    val shouldReport = AbilityConfig.checkAbilityDefault("event.report_to_fb")

    val fbEventNames = listOf(
        "purchase",
        "retention_1_day",
        "login_register_success",
        "accumulated_read_episodes_5",
        "accumulated_read_episodes_10",
        "accumulated_read_episodes_15",
        "accumulated_read_episodes_20",
        "accumulated_read_episodes_25"
    )

    override fun onEvent(context: Context, name: String, bundle: Bundle?, tags: Map<String, Any?>?) {
        // Matching is exact and case-sensitive, so a name outside the list is dropped before
        // anything is logged.
        if (name !in fbEventNames) {
            return
        }

        val fbLog = { "fb event: name(${name}), bundle($bundle)" }
        AppEventsLogger.newLogger(AppHelper.getApplication()).logEvent(name, bundle)

        if (name == "purchase") {
            // For a purchase the bundle must be non-null or the !! throws. A missing revenue key
            // reads as 0.0 and exits on the next check.
            val revenue = bundle!!.getDouble("revenue")
            if (revenue <= 0) {
                return
            }
            val currencyString = bundle.getString("currency") ?: return
            // Building from the printed string keeps the decimal as written, so 4.99 stays 4.99
            // and does not become the double's binary expansion.
            val bigDecimal = BigDecimal(revenue.toString())
            // Currency.getInstance throws IllegalArgumentException for a code it does not
            // recognise.
            val currency = Currency.getInstance(currencyString)
            val fields = Bundle()
            fields.putString("fb_iap_package_name", AppHelper.getPackageName2())
            fields.putString("fb_iap_product_id", bundle.getString("product_id"))
            fields.putString("fb_iap_product_type", ConditionalSelector.select(bundle.getBoolean("inapp"), "inapp", "subs"))
            fields.putString("toon_version", AppHelper.getVersionName())
            AppEventsLogger.newLogger(AppHelper.getContext()).logPurchase(
                bigDecimal,
                currency,
                fields
            )
            DebugLog.d("FBEventLogger") { "logPurchase($bigDecimal, $currency)" }
        }
    }
}
