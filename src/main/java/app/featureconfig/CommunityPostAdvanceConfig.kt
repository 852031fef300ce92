/*
 * Registers a default action that runs the default ability check for "community_post_advance".
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class CommunityPostAdvanceConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityDefault("community_post_advance")
        }
    }
}
