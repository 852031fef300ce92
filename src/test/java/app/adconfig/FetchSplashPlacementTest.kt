package app.adconfig

import ads.model.AdConfigResponse
import app.callback4.ResultCallback
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FetchSplashPlacementTest {

    /** With no splash placement stored or mapped, the caller still gets the local config. */
    @Test
    fun noStoredSplashPlacementReportsTheLocalConfig() {
        val config = AdPlaceConfig.instance
        config.loaded.set(true)
        var result: HashMap<String, AdConfigResponse.AdPlacement>? = null
        FetchSplashPlacement(config, ResultCallback { result = it }).invoke()
        assertSame(config.placementMap, result)
    }
}
