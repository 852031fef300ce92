/*
 * Returns the placement map with the splash placement present as soon as possible. It first uses
 * the in-memory map if it already has splash. Otherwise it restores the splash entry saved in
 * preferences. As a last resort it falls back to the full fetchLocal load.
 */
package app.adconfig

import ads.model.AdConfigResponse
import ads3.AdPosition
import app.callback4.ResultCallback
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

class FetchSplashPlacement (private val adPlaceConfig: AdPlaceConfig, private val callback: ResultCallback<HashMap<String, AdConfigResponse.AdPlacement>>): () -> Unit {

    override fun invoke() {
        val adPos = AdPosition.SPLASH.key
        // 存在缓存则报告缓存
        if(adPlaceConfig.placementMap?.get(adPos) != null) {
            callback.onResult(adPlaceConfig.placementMap)
            return
        }
        val str = PrefsUtil.getString4(adPlaceConfig.splashConfigSpKey)
        if(str != null && str.isNotEmpty()) {
            val placement = JSON.parseObject(str, AdConfigResponse.AdPlacement::class.java)
            // The saved entry is used only if its id is the splash key and it has at least one
            // vendor; otherwise the full load runs.
            if(placement.loadPlacementId == adPos && !placement.vendors.isNullOrEmpty()) {
                if(adPlaceConfig.placementMap == null) {
                    adPlaceConfig.placementMap = HashMap<String, AdConfigResponse.AdPlacement>()
                }
                adPlaceConfig.placementMap?.put(adPos, placement)
                callback.onResult(adPlaceConfig.placementMap)
                return
            }
        }
        adPlaceConfig.fetchLocal(callback)
    }

}
