/*
 * Reads a per-language used-ad count from a DurationSpCache, returning 0 when no value is stored.
 */
package app.ixdatra

import app.util2.DurationSpCache
import app.util2.LanguageManager

class UsedAdCounter {
    internal val cache: DurationSpCache = DurationSpCache(86400L)
    internal val usedAdKey: Lazy<String> = lazy { " IxdaTraUsedAdCount-${LanguageManager.getCurrentLanguage()}" }

    fun getUsedAdCount(): Int = cache.getValue(usedAdKey.value)?.toInt() ?: 0
}
