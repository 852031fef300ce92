/*
 * Lazily builds an OkHttp client with a 10-second read timeout, ToonDns lookups and the default
 * connect timeout.
 */
package debug

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object TimeoutHttpClients {
    val client = lazy {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.dns(ToonDns.instance)
        builder.build()
    }
}
