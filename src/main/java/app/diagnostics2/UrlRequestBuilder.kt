package app.diagnostics2

/**
 * Each call builds a new y50.w_2 for the given url.
 */
class UrlRequestBuilder(private val url: String) : Function0<y50.w_2> {

    override fun invoke(): y50.w_2 {
        return y50.w_2.a_2().apply {
            d(null, url)
        }.a()
    }
}
