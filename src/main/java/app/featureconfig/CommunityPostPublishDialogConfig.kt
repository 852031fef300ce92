/*
 * Registers a default action that runs the default ability check for
 * "community_post_publish_dialog".
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class CommunityPostPublishDialogConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityDefault("community_post_publish_dialog")
        }
    }
}
