/*
 * Decides whether a business feature is on, and reads typed config values. All results are cached
 * in one shared map for the process. An ability is resolved in this order: a value cached under
 * the biz key plus the current language, then the remote config string for the biz key, then the
 * first caller rule for which ConditionalSelector yields a value. The ability checks treat "1" as
 * on. The typed getters go through getOrLoad, which stores every loaded value under the raw key,
 * null included, so each key is read from config at most once; nothing here clears the cache.
 */
package app.util2

import java.util.ArrayList
import java.util.HashMap

object AbilityConfig {
    @JvmField
    val cache = HashMap<String, Any?>()

    @JvmStatic
    fun checkAbility(bizType: String, rules: List<AbilityRule>? = null): Boolean {
        // Marks every rule with "1" so that any matching rule resolves to on. This overwrites the
        // value field on the caller's own rule objects.
        rules?.forEach { it.value = "1" }
        val result = resolveAbility(bizType, rules)
        // With no remote value and no rules, the ability defaults to on. With rules but none
        // matching, it is off.
        return result == "1" || (result == null && rules.isNullOrEmpty())
    }

    @JvmStatic
    fun checkAbilityByKeys(bizType: String, channel: List<String>? = null, platform: List<String>? = null): Boolean {
        // Builds every channel and platform pairing, and a null list acts as a wildcard. Channels
        // [A, B] with platforms [x] give (A, x) and (B, x); both lists null give no rules at all.
        val rules = ArrayList<AbilityRule>()
        if (channel == null) {
            if (platform != null) {
                rules.addAll(platform.map { AbilityRule(null, it) })
            }
        } else {
            for (channelItem in channel) {
                if (platform != null) {
                    rules.addAll(platform.map { AbilityRule(channelItem, it) })
                    continue
                }
                rules.add(AbilityRule(channelItem, null))
            }
        }
        return checkAbility(bizType, rules)
    }

    /** Names callers use for checkAbility, checkAbilityByKeys and getBoolean. */
    @JvmStatic
    fun checkAbilityDefault(bizType: String): Boolean = checkAbility(bizType)

    @JvmStatic
    @JvmOverloads
    fun checkAbilityWithDefaults(bizType: String, channel: List<String>? = null, platform: List<String>? = null): Boolean =
        checkAbilityByKeys(bizType, channel, platform)

    @JvmStatic
    @JvmOverloads
    fun isEnabled(bizType: String, channel: List<String>? = null, platform: List<String>? = null): Boolean =
        checkAbilityByKeys(bizType, channel, platform)

    @JvmStatic
    fun getBooleanWithDefault(key: String, defaultValue: Boolean = false): Boolean = getBoolean(key, defaultValue)

    @JvmStatic
    fun resolveAbility(bizType: String, rules: List<AbilityRule>?): String? {
        val configKey = "app_biz_ability.$bizType"
        // Cached per language
        val specificKey = "$configKey.${LanguageManager.currentLanguage}"

        // Only non-null remote values are cached, so a missing key queries config again on every
        // call and the rules are evaluated again.
        if (cache.containsKey(specificKey)) {
            return cache[specificKey] as? String
        }

        val specificValue = ConfigUtil.getString(MTAppUtil.getContext(), configKey)
        if (specificValue != null) {
            cache[specificKey] = specificValue
            return specificValue
        }

        val list = rules ?: return null
        for (rule in list) {
            val isChannelMatch = if (rule.channel != null) {
                // App state queries; their results are not used, only the "NE" channel matches
                MTAppUtil.isDebug()
                MTAppUtil.isOfficial()
                MTAppUtil.isInternal()
                "NE" == rule.channel
            } else {
                true
            }
            val isPlatformMatch = rule.platform == null || LanguageManager.currentLanguage == rule.platform
            // Rules are tried in list order, and the first non-null selection is returned.
            val selected = ConditionalSelector.select(isChannelMatch && isPlatformMatch, rule.value, null)
            if (selected != null) {
                return selected
            }
        }
        return null
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getOrLoad(key) {
            ConfigUtil.getIntOrDefault(MTAppUtil.getContext(), key, if (defaultValue) 1 else 0) != 0
        } ?: defaultValue
    }

    @JvmStatic
    fun <T> getOrLoad(key: String, loader: (String) -> T): T? {
        if (cache.containsKey(key)) {
            @Suppress("UNCHECKED_CAST")
            return cache[key] as T?
        }
        val value = loader(key)
        cache[key] = value
        return value
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return getOrLoad(key) {
            ConfigUtil.getIntOrDefault(MTAppUtil.getContext(), key, defaultValue)
        } ?: defaultValue
    }

    @JvmStatic
    fun getString(key: String): String? {
        return getOrLoad(key) {
            ConfigUtil.getString(MTAppUtil.getContext(), key)
        }
    }

    class AbilityRule(
        var channel: String? = null,
        var platform: String? = null,
        var value: String? = null
    )
}
