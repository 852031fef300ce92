package mobi.renvitec.ads

import ad.monitor.AdActivityMonitor2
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
        // Registered first so the service exists before the splash fetch and callbacks below are
        // wired to it.
        Service2.registry.register(adService)
        val initialized = ActivityManager.getInstance().isInitialized()
        VungleInitLog(initialized)
        // Init is skipped when ActivityManager is already set up, so a second construction does
        // not init it again.
        if(!initialized){
            ActivityManager.getInstance().init(AppHelper.app())
        }
        val config = AdPlaceConfig.instance
        // The task name is built from the config tag.
        SafeExecutor.execute(
            "${config.tag}.fetchLocalSplashConfig",
            FetchSplashPlacement(config, ResultDispatcher(adService, 0))
        )
        AdPlaceConfig.instance.addCallback(ResultRouter(adService, 0))
        AppHelper.app()?.registerActivityLifecycleCallbacks(AdActivityMonitor2())
    }
}
