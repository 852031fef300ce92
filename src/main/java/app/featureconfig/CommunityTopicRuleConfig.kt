/*
 * Registers a default action that checks the ability "community_topic_rule_for_admin" against the
 * key lists ("MT") and ("id").
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class CommunityTopicRuleConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityByKeys("community_topic_rule_for_admin", listOf("MT"), listOf("id"))
        }
    }
}
