/*
 * Sets up advertising when constructed. It registers one ToonAdService with Service2 and
 * initializes the Vungle ActivityManager if needed. It then loads the local splash and placement
 * configs, and both results reach that same adService through two different result wrappers. Last,
 * it starts an activity lifecycle monitor.
 */
package mobi.renvitec.ads

import ad.monitor.AdActivityMonitor2
import ads.model.AdConfigResponse
import app.callback4.ResultCallback
import ad.monitor.VungleInitLog
import app.adconfig.AdPlaceConfig
import app.adconfig.FetchSplashPlacement
import app.dialog5.ResultDispatcher
import app.dialog5.ResultRouter
import app.dialog5.ToonAdService
import app.util2.AppHelper
import app.util2.SafeExecutor
import com.vungle.ads.internal.util.ActivityManager
import service.Service2

class AdInitializer {

    init {
        val adService = ToonAdService()
        Service2.register(adService)
        val initialized = ActivityManager.getInstance().isInitialized()
        VungleInitLog(initialized)
        // Init runs only when not yet initialized, so constructing this again does not re-init the
        // manager.
        if(!initialized){
            ActivityManager.getInstance().init(AppHelper.app())
        }
        val config = AdPlaceConfig.instance
        // The splash fetch runs through SafeExecutor under a label made of the config tag and the
        // step name.
        SafeExecutor.execute(
            "${config.tag}.fetchLocalSplashConfig",
            FetchSplashPlacement(config, placementCallback(ResultDispatcher(adService, 0)))
        )
        AdPlaceConfig.instance.fetchLocal(placementCallback(ResultRouter(adService, 0)))
        // Skipped when AppHelper.app() returns null.
        AppHelper.app()?.registerActivityLifecycleCallbacks(AdActivityMonitor2())
    }

    /** The Java result callbacks take the placement map untyped. */
    @Suppress("UNCHECKED_CAST")
    private fun placementCallback(callback: ResultCallback<*>) =
        callback as ResultCallback<HashMap<String, AdConfigResponse.AdPlacement>>
}
