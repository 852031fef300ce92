/*
 * Builds the short-play unlock settings for each language from ConfigUtil keys, with constructor
 * arguments supplying the language-specific banner, top image and banner click values. Every
 * property is read once, when an instance is built, so a cached instance keeps the values it read
 * then. The companion picks an instance from the current language through current. getByParam then
 * swaps in a per-param instance whose price comes from a play_params entry.
 */
package app.ixdatra.unlock

import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.SafeExecutor

class UnlockConfig(
    unlockBanner: String? = null,
    unlockTop: String? = "https://img.readerapp.example/editor-upload/15f537ae0addbaa6d99c96ab233a7ecf.png",
    unlockBannerClick: String? = "readerapp://https://activity.novelapp.example/free-card",
) {
    val adCount: Int = ConfigUtil.getIntOrDefault(AppHelper.application, "short_play.ad_count", 10)
    val unlockBanner: String? = ConfigUtil.getGlobalString("short_play.unlock_banner", unlockBanner)
    val unlockBannerClick: String? =
        ConfigUtil.getStringOrDefault(AppHelper.application, "short_play.unlock_banner_click", unlockBannerClick)
    val unlockTop: String? = ConfigUtil.getGlobalString("short_play.unlock_top", unlockTop)
    val unlockTopClick: String? = ConfigUtil.getString(AppHelper.application, "short_play.unlock_top_click")
    // The unlock card's text and picture, named as their config keys; null when not configured.
    val card_words: String? = ConfigUtil.getString(AppHelper.application, "short_play.card_words")
    val card_pic: String? = ConfigUtil.getString(AppHelper.application, "short_play.card_pic")
    /**
     * These three are var so that create can overwrite price on each per-param instance after
     * construction.
     */
    var price: Int = ConfigUtil.getIntOrDefault(AppHelper.application, "short_play.price", 20)
    var lockStart: Int = ConfigUtil.getIntOrDefault(AppHelper.application, "short_play.lock_start", 11)
    var adUnlockEpisodes: Int = ConfigUtil.getIntOrDefault(AppHelper.application, "short_play.ad_unlock_episodes", 2)

    init {
        // The value is read but not kept.
        ConfigUtil.getInt(AppHelper.application, "short_play.support_interstitial")
    }

    /**
     * Per-param overrides keyed by the first field of a play_params entry. Only create fills this
     * map, so fallback-language instances and the param instances themselves leave it empty.
     */
    val paramConfigs = mutableMapOf<String, UnlockConfig>()

    companion object {
        // vi and id use every default argument, so they differ from fallback-language instances
        // only in having paramConfigs filled.
        val viInstance = lazy {
            create()
        }

        val idInstance = lazy {
            create()
        }

        val enInstance = lazy {
            create(
                unlockBanner = "https://img.readerapp.example/mobile_clients/reader_vip_en.jpg",
            )
        }

        val thInstance = lazy {
            create(
                unlockBanner = "https://img.readerapp.example/mobile_clients/reader_vip_th.jpg",
                unlockTop = "https://img.readerapp.example/editor-upload/d3877e4f86b39886c74d576922fb0aca.png",
            )
        }

        val esInstance = lazy {
            create(
                unlockTop = "https://img.readerapp.example/editor-upload/8a506d06d58131c87c7a2a3c3519cf06.png",
            )
        }

        val ptInstance = lazy {
            create(
                unlockBanner = "https://img.readerapp.example/detail_suggestions/pt/414-d6ba.webp",
                unlockBannerClick = "readerapp://vip-center",
            )
        }

        // Builds a config and fills its per-param overrides from "short_play.play_params".
        private fun create(
            unlockBanner: String? = null,
            unlockTop: String? = "https://img.readerapp.example/editor-upload/15f537ae0addbaa6d99c96ab233a7ecf.png",
            unlockBannerClick: String? = "readerapp://https://activity.novelapp.example/free-card",
        ): UnlockConfig {
            val unlockConfig = UnlockConfig(
                unlockBanner = unlockBanner,
                unlockTop = unlockTop,
                unlockBannerClick = unlockBannerClick
            )
            // The string is a list of param,price entries separated by semicolons. For example,
            // "a,30;b,40" yields paramConfigs["a"] with price 30 and paramConfigs["b"] with price
            // 40. A null string leaves the map empty.
            ConfigUtil.getString(AppHelper.application, "short_play.play_params")
                ?.split(";")
                ?.forEach { s ->
                    SafeExecutor.execute("UnlockConfig.play_params") {
                        // An entry without a comma makes config[1] throw, and a non-numeric price
                        // makes toInt throw. Either failure happens inside that entry's own
                        // SafeExecutor.execute block.
                        val config = s.split(",")
                        // The override starts from the default arguments rather than this
                        // language's banner and top values, and takes only its price from the
                        // entry.
                        val paramConfig = UnlockConfig().apply { price = config[1].toInt() }
                        unlockConfig.paramConfigs[config[0]] = paramConfig
                    }
                }
            return unlockConfig
        }

        private val instancesByLanguage = mutableMapOf<String, UnlockConfig>()

        // The language is read on every access, so a language change selects a different instance.
        // Any code outside the six listed is cached in instancesByLanguage.
        val current: UnlockConfig
            get() = when (val language = LanguageManager.getCurrentLanguage()) {
                "vi" -> viInstance.value
                "id" -> idInstance.value
                "en" -> enInstance.value
                "th" -> thInstance.value
                "es" -> esInstance.value
                "pt" -> ptInstance.value
                else -> instancesByLanguage.getOrPut(language) {
                    // This is built without create, so it has no paramConfigs, and getByParam
                    // returns this base config for every param.
                    UnlockConfig()
                }
            }

        fun getByParam(param: String?): UnlockConfig {
            // A null param, or one with no override, gets the current language's base config.
            return param?.let { current.paramConfigs[it] } ?: current
        }

    }
}
