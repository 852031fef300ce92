/*
 * Registers a default action that checks "reader_post_show" with defaults for the key "MT" only.
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class ReaderPostShowConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityWithDefaults("reader_post_show", listOf("MT"))
        }
    }
}
