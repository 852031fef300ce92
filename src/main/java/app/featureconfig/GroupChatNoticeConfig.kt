/*
 * Registers a default action that checks "group_chat_notice" with defaults for the keys "NT" and
 * "MT".
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class GroupChatNoticeConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityWithDefaults("group_chat_notice", listOf("NT", "MT"))
        }
    }
}
