package nettool

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * One diagnostic request. send returns at once; the callback gets the response body, or null when
 * the request fails or no config is set, on OkHttp's thread.
 */
class NetToolRequest {
    var config: RequestConfig? = null

    fun send(callback: (String?) -> Unit) {
        val config = this.config ?: return callback(null)
        val body = if (config.method == HttpMethod.POST) {
            config.body.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            null
        }
        val request = Request.Builder().url(config.url).method(config.method.name, body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(null)
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.body?.string())
            }
        })
    }

    private companion object {
        val client: OkHttpClient by lazy { OkHttpClient() }
    }
}
