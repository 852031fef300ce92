package debug

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ApiHttpClients {
    @JvmField
    val client = lazy {
        val builder = OkHttpClient.Builder()
        builder.a(20, TimeUnit.SECONDS)
        builder.b(10, TimeUnit.SECONDS)
        builder.dns(ToonDns.instance)
        OkHttpClient(builder)
    }

    /**
     * The first call builds the lazy client, and later calls reuse the same instance.
     */
    fun getClient(): OkHttpClient = client.value
}
