/*
 * The default OkHttp callback for ad URL requests. On success it closes the response to release
 * the connection, and on either outcome it builds a reporter for the URL.
 */
package app.ad.tracking

import app.util2.AppContext
import java.io.IOException
import java.util.Objects
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AdCallback(private val url: String) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        FailureReporter(url, e)
        // Throws if the app config is null.
        Objects.requireNonNull(AppContext.config)
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
        SuccessReporter(url)
        Objects.requireNonNull(AppContext.config)
    }
}
