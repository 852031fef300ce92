/*
 * Contract for deciding whether a URL is filtered. Its companion lazily resolves one provider,
 * preferring a registered Service2 implementation over the no-op default.
 */
package urlfilter

import service.Service2

interface UrlFilter : Service2 {

    fun isFiltered(url: String): Boolean

    companion object {

        val defaultFilterLazy: Lazy<NoOpUrlFilter> = lazy(DefaultUrlFilterFactory)
        val defaultProviderLazy: Lazy<UrlFilter> = lazy(UrlFilterProvider)

        object DefaultUrlFilterFactory : () -> NoOpUrlFilter {

            override fun invoke(): NoOpUrlFilter {
                return NoOpUrlFilter()
            }
        }

        object UrlFilterProvider : () -> UrlFilter {

            override fun invoke(): UrlFilter {
                val service = Service2.findService(UrlFilter::class.java)
                // When no service is registered, the provider falls back to the shared
                // NoOpUrlFilter from defaultFilterLazy, so that fallback is created only once.
                return service ?: defaultFilterLazy.value
            }
        }
    }
}
