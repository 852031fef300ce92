/*
 * Wires up reader ads and lists the reader ad positions. Each new instance registers the reader
 * banner provider and the interstitial manager in its init block. getAdConfig then returns
 * AdService.instance, which is fetched on the first call and kept after that. The companion lists
 * hold the six default reader business positions and the four interstitial positions.
 */
package ad.positions

import ads3.AdPosition
import ads3.AdService
import interstitial.ReaderInterstitialInit
import app.ad.ReaderInterstitialManager
import ad.debug.BannerInitMessage
import ad.debug.ReaderBannerProvider

class AdBizPositionsConfig(
    val adBizPositions : AdBizPositions
) {

    fun getAdConfig(): AdService {
        return adConfig
    }
    /**
     * The JVM getter gets a different name so it does not clash with getAdConfig() declared above.
     */
    @get:JvmName("adConfigValue")
    private val adConfig by lazy {
        AdService.instance
    }

    /**
     * This runs again for every instance that is constructed.
     */
    init {
        BannerInitMessage(ReaderBannerProvider)
        ReaderInterstitialInit(ReaderInterstitialManager)
        ReaderInterstitialManager.unlockAsInterstitial
    }

    /**
        1. 广告业务位列表
     */
    companion object {
        val defaultBizPositions = listOf(
            AdPosition.READER_COMICS,
            AdPosition.READER_INSIDE_BANNER,
            AdPosition.READER_NOVEL,
            AdPosition.READER_NOVEL_INSIDE,
            AdPosition.READER_DIALOG_NOVEL,
            AdPosition.READER_DIALOG_NOVEL_INSIDE,
        )

        /**
         * 章内广告位
         */
        val insideBannerPositions = listOf(
            AdPosition.INTERSTITIAL,
            AdPosition.READER_COMICS_INTERSTITIAL,
            AdPosition.READER_NOVEL_INTERSTITIAL,
            AdPosition.READER_DIALOG_NOVEL_INTERSTITIAL
        )
    }

    data class AdBizPositions(
        val interstitialBizPosition: AdPosition,
        val bannerBizPosition : AdPosition,
        val insideBannerBizPosition : AdPosition?
    )
}
