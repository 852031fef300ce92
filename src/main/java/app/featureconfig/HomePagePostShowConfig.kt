/*
 * Registers a default action that checks "home_page_post_show" with defaults for the key "MT"
 * only.
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class HomePagePostShowConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityWithDefaults("home_page_post_show", listOf("MT"))
        }
    }
}
