/*
 * Registers a default action that checks "contribution_newcomer_tips" against the keys "NT" and
 * "MT", with null as the second list.
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class ContributionNewcomerTipsConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityByKeys("contribution_newcomer_tips", listOf("NT", "MT"), null)
        }
    }
}
