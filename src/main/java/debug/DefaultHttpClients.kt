/*
 * Lazily builds a plain OkHttp client with all builder defaults.
 */
package debug

import okhttp3.OkHttpClient

object DefaultHttpClients {
    val client = lazy {
        val builder = OkHttpClient.Builder()
        builder.build()
    }
}
