/*
 * Builds one shared OkHttp client on first use, with a 20-second connect timeout, a 10-second read
 * timeout and ToonDns for host lookups.
 */
package debug

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ApiHttpClients {
    @JvmField
    val client = lazy {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.dns(ToonDns.instance)
        builder.build()
    }

    @JvmStatic
    fun getClient(): OkHttpClient = client.value
}
