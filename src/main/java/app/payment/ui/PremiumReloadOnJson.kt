package app.payment.ui

import com.alibaba.fastjson.JSONObject
import mobi.renvitec.payment.decouple.activity.PremiumActivity

internal class PremiumReloadOnJson(private val activity: PremiumActivity) : Function1<JSONObject?, Unit> {
    override fun invoke(p1: JSONObject?) {
        // The premium strings come as null when their request fails; the user view is refreshed
        // either way.
        activity.refreshUserView()
    }
}
