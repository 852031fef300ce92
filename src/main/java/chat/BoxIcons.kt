/*
 * Exposes the big coin-box and points-box image URLs, each read lazily from global config on first
 * access, with a built-in default URL passed as the fallback.
 */
package chat

import app.util2.ConfigUtil

object BoxIcons {
    val coinBoxUrl: Lazy<String> = lazy {
        // The !! throws NullPointerException on first access if the lookup returns null.
        ConfigUtil.getGlobalString(
            KEY_COIN_BOX_BIG,
            DEFAULT_COIN_BOX_BIG
        )!!
    }

    val pointsBoxUrl: Lazy<String> = lazy {
        ConfigUtil.getGlobalString(
            KEY_POINTS_BOX_BIG,
            DEFAULT_POINTS_BOX_BIG
        )!!
    }

    private const val KEY_COIN_BOX_BIG = "app_setting.ic_box_coins_big"
    private const val KEY_POINTS_BOX_BIG = "app_setting.ic_box_points_big"

    private const val DEFAULT_COIN_BOX_BIG =
        "https://img.example/work-order-chat/3e97e93bfceac88c63ae878eeb4bb8df.png"
    private const val DEFAULT_POINTS_BOX_BIG =
        "https://img.example/work-order-chat/2af0bbe1da09ee760f768d00efddd064.png"
}
