/*
 * Registers a default action that checks "novel_announcement" with defaults for the keys "NT" and
 * "MT".
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class NovelAnnouncementConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityWithDefaults("novel_announcement", listOf("NT", "MT"))
        }
    }
}
