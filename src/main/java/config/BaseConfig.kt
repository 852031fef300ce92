package config

import condition.ConditionRegistry
import condition.ConditionScope

/**
 * Base of the feature configs. Each config class has one [ConditionScope], registered when an
 * instance is created; the subclasses add their DEFAULT check with configutil.addDefaultAction.
 */
open class BaseConfig {
    val scope: ConditionScope = ConditionRegistry.scopeOf(javaClass)

    /**
     * Whether the DEFAULT condition of this config holds; false when there is none.
     */
    fun isEnabled(): Boolean = scope.conditions["DEFAULT"]?.predicate?.invoke() ?: false
}
