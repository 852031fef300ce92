/*
 * Stores the URLs taken from a mapping response under an ad position in a language cache, or an
 * empty list when none exist.
 */
package app.mapping

import ads3.AdPosition
import app.mapping.CommonMappingUrlHelper.LanguageCache

internal class CacheStoreTask(
    private val languageCache: LanguageCache,
    private val bizPosition: AdPosition,
    private val model: MappingResponse,
) : () -> Unit {
    override fun invoke() {
        languageCache.urlsByPosition[bizPosition] =
            CommonMappingUrlHelper.extractUrls(model) ?: emptyList()
    }
}
