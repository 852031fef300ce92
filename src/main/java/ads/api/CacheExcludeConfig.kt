/*
 * Lazily compiles the comma-separated regexes under config key ad_setting.api_cache_exclude. The
 * value is null when the key is absent, and entries are not trimmed.
 */
package ads.api

import app.util2.ConfigUtil
import app.util2.MTAppUtil
import java.util.regex.Pattern

class CacheExcludeConfig {
    companion object {
        val excludePatterns by lazy {
            ConfigUtil.getString(MTAppUtil.globalContext, "ad_setting.api_cache_exclude")
                ?.split(",")
                ?.map { Pattern.compile(it) }
        }
    }
}
