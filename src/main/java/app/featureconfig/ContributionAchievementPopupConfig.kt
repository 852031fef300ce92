/*
 * Registers a default action that checks "contribution_center_achievement_popup" with defaults for
 * the keys "NT" and "MT".
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class ContributionAchievementPopupConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityWithDefaults("contribution_center_achievement_popup", listOf("NT", "MT"))
        }
    }
}
