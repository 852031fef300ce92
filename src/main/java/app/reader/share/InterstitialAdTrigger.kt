/*
 * Passes a page string to the reader manager's interstitial-ad attempt, with null as the second
 * argument.
 */
package app.reader.share

import mobi.renvitec.module.basereader.activity.BaseReadActivity

class InterstitialAdTrigger(
    private val activity: BaseReadActivity<*>
) : (String) -> Unit {

    // 触发插屏广告
    override fun invoke(page: String) {
        activity.readerManager.tryShowInterstitialAd(page, null)
    }
}
