/*
 * Holds ad tuning values read from remote config by key, each with a default for when the key is
 * unset. Most values are lazy, so a key is read on first access and then kept for the life of the
 * object. The two reading intervals are read eagerly when the object is first touched, and
 * localBannerSleepTimes is the only value read through ConfigUtil.
 */
package ad.monitor

import app.util2.AbilityConfig

object AdSettings {
    val highWeight by lazy {
        AbilityConfig.getInt("ad_setting.b_high_weight", -1)    // 是否给广告加权
    }
    val baseSleepTimes by lazy {
        AbilityConfig.getInt("ad_setting.b_base_sleep_times", 5)     // 间隔多少次请求广告
    }
    val lowBaseSleepTimes by lazy {
        AbilityConfig.getInt("ad_setting.b_low_base_sleep_times", 5) // 低ecpm间隔多少次请求广告
    }

    /**
     * Read through ConfigUtil with a key that has no "ad_setting." prefix, unlike its neighbours.
     */
    val localBannerSleepTimes by lazy {
        // This has the same default of 5 as bannerSleepTimes, but it is read from a different
        // store and key, so the two can differ.
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "banner_sleep_times", 5)    // 本地banner buff间隔多少次请求广告
    }

    val bannerSleepTimes by lazy {
        AbilityConfig.getInt("ad_setting.banner_sleep_times", 5)    // banner buff间隔多少次请求广告
    }

    /**
     * The default is 0, unlike the other sleep counts, which default to 5.
     */
    val lowSleepTimes by lazy {
        AbilityConfig.getInt("ad_setting.b_low_sleep_times", 0)    // 低价广告间隔多少次请求广告
    }

    val interceptAutoClick by lazy {
        AbilityConfig.getBoolean("ad_setting.intercept_auto_click", true)
    }

    val minBannerNum by lazy {
        AbilityConfig.getInt("ad_setting.min_banner_num", 30)
    }
    val minRewardNum by lazy {
        AbilityConfig.getInt("ad_setting.min_reward_num", 3)
    }
    val minInterNum by lazy {
        AbilityConfig.getInt("ad_setting.min_inter_num", 3)
    }

    /**
     * These two are read during object initialisation rather than on first use, and both default
     * to 30000.
     */
    val readBannerInterval =
        AbilityConfig.getInt("ad_setting.read_banner_interval", 30000)
    val readRewardInterval =
        AbilityConfig.getInt("ad_setting.read_reward_interval", 30000)

    val splashInterval by lazy {
        AbilityConfig.getInt("ad_setting.splash_interval", 10)     // M 开屏存在时间
    }
    val splashIntervalB by lazy {
        AbilityConfig.getInt("ad_setting.splash_intervalB", 5)     // M 开屏存在时间（B类用户）
    }
    val splashWaitInterval by lazy {
        AbilityConfig.getInt("ad_setting.splash_wait_interval", 1300)
    }
    val splashWaitIntervalV2 by lazy {
        AbilityConfig.getInt("ad_setting.splash_wait_interval_v2", 1000)
    }
    val splashSkipInterval by lazy {
        AbilityConfig.getInt("ad_setting.splash_skip_interval", 1500)     // 跳过按钮出现时间
    }
    val splashAdShowInterval by lazy {
        AbilityConfig.getInt("ad_setting.splash_ad_show_interval", 3000)
    }
    val splashSkipIntervalV2 by lazy {
        AbilityConfig.getInt("ad_setting.splash_skip_interval_v2", 3000)     // 跳过按钮出现时间
    }

    val admobMapping by lazy {
        AbilityConfig.getInt("ad_setting.admob_mapping", 0)    // 谷歌广告转平台广告（by rate）
    }

    val template by lazy {
        AbilityConfig.getInt("ad_setting.template", 0)     // native 模版 banner
    }

    val bannerQueue by lazy {
        AbilityConfig.getInt("ad_setting.banner_queue", 0)     // banner是否排队
    }

    val matchMapping by lazy {
        AbilityConfig.getInt("ad_setting.match_mapping", 1)   // 是否合并同源广告位
    }

    val loadingLimit by lazy {
        AbilityConfig.getInt("ad_setting.loading_limit", 15)  // 批量请求的上限
    }
    val loadingInterval by lazy {
        // The config value is treated as minutes and widened to Long milliseconds, so the default
        // of 2 gives 120000.
        60 * 1000L * AbilityConfig.getInt("ad_setting.loading_interval", 2)    // 广告请求的ttl
    }
    val maxThread by lazy {
        AbilityConfig.getInt("ad_setting.max_thread", 0)
    }
    val forbidMax by lazy {
        AbilityConfig.getInt("ad_setting.forbid_max", 0)      // 排除Max广告开关
    }
    val lifecycle by lazy {
        AbilityConfig.getInt("ad_setting.lifecycle", 1)
    }
    val interGap by lazy {
        AbilityConfig.getInt("ad_setting.inter_gap", 2)      // 插屏间隔
    }
    val splashPreload by lazy {
        AbilityConfig.getInt("ad_setting.splash_preload", 2)      // 开屏预加载
    }
    val tryFloatInterval by lazy {
        // The config value is multiplied by 1000 as an Int, so the default of 10 gives 10000
        // milliseconds.
        1000 * AbilityConfig.getInt("ad_setting.try_float_interval", 10)      // 尝试展示浮窗的间隔（毫秒）
    }
}
