/*
 * Saves one splash placement as JSON under the splash key, which FetchSplashPlacement restores
 * when the map lacks splash.
 */
package app.adconfig

import ads.model.AdConfigResponse
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

class SaveSplashPlacement (private val splashPlacement: AdConfigResponse.AdPlacement, private val adPlaceConfig: AdPlaceConfig): () -> Unit {

    override fun invoke() {
        val str = JSON.toJSONString(splashPlacement)
        PrefsUtil.putString(adPlaceConfig.splashConfigSpKey, str)
    }

}
