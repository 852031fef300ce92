/*
 * Reads the in-content ad threshold from config once, defaulting to 300, and enables it only when
 * positive.
 */
package novel.reader

import app.util2.AbilityConfig

object AdSettings {
    val adInsideContentAfter: Int
    val hasAdInsideContentAfter: Boolean

    init {
        adInsideContentAfter = AbilityConfig.getInt(
            "ad_setting.ad_inside_content_after", 300
        )
        hasAdInsideContentAfter = adInsideContentAfter > 0
    }
}
