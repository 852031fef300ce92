/*
 * Holds the shared OkHttp clients and maps a URL to its file path in the app cache.
 */
package ads.api

import android.net.Uri
import app.buffer.CollectionUtils2
import app.util2.MTAppUtil
import debug.ToonDns
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

class ApiCacheUtils {

    companion object {
        /**
         * Built on first use. Both clients resolve names through ToonDns, allow 15 s to connect
         * and 20 s per read or write, and retry failed connections.
         */
        val httpClient by lazy {
            OkHttpClient.Builder().apply {
                this.dns(ToonDns.instance)
                val timeout = TimeUnit.SECONDS
                connectTimeout(15, timeout)
                writeTimeout(20, timeout)
                readTimeout(20, timeout)
                retryOnConnectionFailure(true)
            }.build()
        }

        val fallbackHttpClient by lazy {
            OkHttpClient.Builder().apply {
                this.dns(ToonDns.instance)
                val timeout = TimeUnit.SECONDS
                connectTimeout(15, timeout)
                writeTimeout(20, timeout)
                readTimeout(20, timeout)
                retryOnConnectionFailure(true)
            }.build()
        }

        fun cachePathFor(url: String): String {
            val parsed = Uri.parse(url)
            val extension = parsed.path?.let { path ->
                val dot = path.lastIndexOf(".")
                if (dot > 0 && dot < path.length - 1) path.substring(dot) else ""
            } ?: ""
            // The file name is the md5 helper's value for the whole URL plus that extension,
            // placed under the mgtad folder of the cache directory, so URLs that differ only in
            // their query get different files.
            return File(MTAppUtil.app().cacheDir, "mgtad/" + CollectionUtils2.md5(url) + extension).absolutePath
        }
    }
}
