/*
 * Deletes the saved splash placement entry from preferences when invoked.
 */
package app.adconfig

import app.util2.PrefsUtil

class RemoveSplashConfig (private val adPlaceConfig: AdPlaceConfig): () -> Unit {

    override fun invoke() {
        PrefsUtil.remove(adPlaceConfig.splashConfigSpKey)
    }

}
