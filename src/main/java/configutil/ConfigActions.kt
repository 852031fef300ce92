package configutil

import condition.Condition
import config.BaseConfig

/**
 * Registers [action] as the DEFAULT condition of this config, replacing any earlier one.
 */
fun BaseConfig.addDefaultAction(action: () -> Boolean) {
    scope.conditions["DEFAULT"] = Condition("DEFAULT", action)
}
