/*
 * Shows a loaded ad in a separate local-ad activity: it registers an entry in LocalAdRegistry
 * under resourceKey, then starts that activity with the key so it can find the entry.
 */
package ads.api

import ad.Ad2
import pelvavex.AdPositionUtils as AdPosition
import ads3.AdEventListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util2.ConditionalSelector
import mobi.renvitec.ads.local.LocalAdRegistry
import mobi.renvitec.ads.local.ToonLocalAdActivity
import mobi.renvitec.ads.local.ToonLocalAdmobStyleActivity

interface LocalAdLauncher<T: Ad2> {
    val adListener: AdEventListener?

    fun showLocalAd(
        ad: ClickableApiAd<T>,
        adData: T,
        resourceKey: Int, clicked: Boolean = false
    ): Boolean {
        // Returns false without registering anything when there is no play activity.
        val activity: Context? = ad.getPlayActivity()
        if (activity == null) {
            return false
        }
        var resource = adData.asAdapter()
        // The callback binds click handling to the view the registry entry passes in.
        val bean = LocalAdRegistry.AdBean(resourceKey, resource, adListener) {
            ad.clickHandler.bindClickListener(adData, it, ad.adRequest)
        }
        val skipOffset = adData.skipOffset
        // Priority is the skip offset when positive, else 5; offset 3 gives 3, offset 0 or -1
        // gives 5.
        val priority: Int = ConditionalSelector.select(skipOffset > 0, skipOffset, 5)
        bean.priority = priority
        val p2 = ad.adRequest.loadPosition
        val isKnownPosition = AdPosition.isKnownPosition(p2)
        bean.loaded = isKnownPosition
        bean.adInfo = ad.adRequest
        val byAdView = ad.tracker
        var loadedView: View? = null
        // A view is attached only when a tracker exists; otherwise bean.view stays null.
        if (byAdView != null) {
            val adView = ad.getAdView()
            loadedView = byAdView.attachAdView(adView)
        }
        bean.view = loadedView
        bean.clicked = clicked
        LocalAdRegistry.beans.put(resourceKey, bean)
        val adUri: Uri? = with(ToonLocalAdActivity) { bean.resolveAdUri() }
        // The resolved URI picks the activity: _admob_style=true selects the admob-style one; a
        // null URI or missing flag selects the default.
        val a2 =
            if (adUri?.getBooleanQueryParameter("_admob_style", false) == true) {
                ToonLocalAdmobStyleActivity::class.java
            } else {
                ToonLocalAdActivity::class.java
            }
        val r = Intent(activity, a2)
        val s = r.putExtra("PARAM_RESOURCE_KEY", resourceKey)
        activity.startActivity(s)
        return true
    }
}
