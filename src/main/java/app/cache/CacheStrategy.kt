package app.cache

import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection

/**
 * Pairs a request with a response, and decides which responses may be stored.
 */
class CacheStrategy(
    val request: Request?,
    val response: Response?
) {
    companion object {
        /**
         * Returns true if `response` can be stored to later serve another request.
         */
        fun isCacheable(response: Response, request: Request): Boolean {
            // Only some response codes may be cached; partial content is not supported.
            when (response.code) {
                // This branch is empty on purpose: these codes go straight to the no-store check.
                // HttpURLConnection has no constants for 307 or 308, so they are literals.
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
                HttpURLConnection.HTTP_NO_CONTENT,
                HttpURLConnection.HTTP_MULT_CHOICE,
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_BAD_METHOD,
                HttpURLConnection.HTTP_GONE,
                HttpURLConnection.HTTP_REQ_TOO_LONG,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                308,
                -> {
                }
                // Here, explicit means an Expires header, a max-age, public or private. A 302 or
                // 307 with none of these is rejected before no-store is checked.
                HttpURLConnection.HTTP_MOVED_TEMP,
                307,
                -> {
                    // These codes can be cached only if the headers are explicit.
                    if (response.header("Expires", null) == null &&
                        response.cacheControl.maxAgeSeconds == -1 &&
                        !response.cacheControl.isPublic &&
                        !response.cacheControl.isPrivate
                    ) {
                        return false
                    }
                }
                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }

            // A 'no-store' directive on request or response prevents the response from being cached.
            return !response.cacheControl.noStore && !request.cacheControl.noStore
        }
    }
}
