package app.diagnostics2

/**
 * Each call builds a new okhttp3.Request for the given url.
 */
class UrlRequestBuilder(private val url: String) : Function0<okhttp3.Request> {

    override fun invoke(): okhttp3.Request {
        return okhttp3.Request.Builder().url(url).build()
    }
}
