/*
 * Handles OkHttp results for one RequestWrapper. onResponse optionally checks a server timestamp
 * header, reads the body into a CustomResponse and passes it to onCustomResponse. onCustomResponse
 * restarts the path's forbidden-removal job when the forbidden header is on. When RSA decryption
 * failed, it may resend once on another host; otherwise it cancels the timeout and publishes the
 * result. onFailure publishes an error result instead, so every call reaches owner.onResult unless
 * it was handed off to a retry.
 */
package app.network.routing

import app.error.ErrorLogger
import app.fiction.reader.AppUtils
import java.io.IOException
import java.util.Locale
import network.verify.ResponseVerify
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ApiResponseCallback(val owner: RequestWrapper) : Callback {

    fun onCustomResponse(call: Call, response: CustomResponse) {
        AppUtils.logForPath(owner.path) { "[MultiLineRequest]onCustomResponse ${owner.path}" }
        if (response.header?.get("Api-Forbidden")?.uppercase(Locale.ROOT) == "ON") {
            // one shared state per request path; restart its job on every forbidden response
            val path = owner.request.path
            val state = RequestWrapper.controllers.getOrPut(path) { RequestWrapper.ApiForbiddenController(path) }
            state.job?.cancel()
            state.job = state.reporter.launch { ForbiddenPathRemover().removeAfterDuration(state) }
        }
        if (response.header?.get("Toon-Query-Rsa-Decrypt")?.uppercase(Locale.ROOT) == "FAILED") {
            // A true return means a retry was enqueued to owner.listener, so this response is
            // dropped and no result is published here.
            if (onNoneEncryptResponse()) return
        }
        // Stops the monitor's timeout before the result is filled, so the published result carries
        // the monitor's current network state.
        owner.monitor.cancelTimeout()
        owner.result.apply {
            this.response = response
            networkState = owner.monitor.networkState
            this.call = call
        }.let { owner.onResult?.invoke(it) }
    }

    private fun onNoneEncryptResponse(): Boolean {
        // compareAndSet lets only the first failed decryption per wrapper try another route; later
        // ones fall through and publish normally.
        if (owner.lazyState.compareAndSet(false, true)) {
            val route = owner.request.getRouteForPath(owner.route.requestHost)
            // Resends only when the found route has a different host than the one just used; a
            // same-host or missing route gives false.
            if (route != null && route.url.host != owner.requestData?.host) {
                RequestWrapper.httpClient.newCall(route)
                    .enqueue(owner.listener)
                return true
            }
        }
        return false
    }

    override fun onFailure(call: Call, e: IOException) {
        owner.monitor.cancelTimeout()
        owner.result.apply {
            response = null
            errorMsg = e.message
            // -100 marks a transport failure with no HTTP response, apart from real status codes.
            errorCode = -100
            networkState = RequestSpeedState.Error
            this.call = call
        }.let { owner.onResult?.invoke(it) }
    }

    override fun onResponse(call: Call, response: Response) {
        // Starts true, so with verification disabled every response is marked valid.
        var verified: Boolean = true
        if (ResponseVerify.enabled) {
            val encryptedServerTime = response.header("TOON-REQUEST-TS")
            if (encryptedServerTime == null) {
                ResponseVerify.handleWhileNewNullVerify(call.request().url, call)
                verified = false
            } else {
                try {
                    val encryptedTime = ResponseVerify.clientInUse.decrypt(encryptedServerTime)
                    val serverTimestamp = encryptedTime.toLong()
                    // server time older than 1800 seconds counts as a failed verification
                    if (System.currentTimeMillis() / 1000 - serverTimestamp > 1800L) {
                        ResponseVerify.reportWrongVerify(call, encryptedServerTime, encryptedTime)
                        verified = false
                    } else {
                        ResponseVerify.handleVerifySuccess()
                    }
                } catch (ex: Throwable) {
                    ErrorLogger.logError(ex, false, null)
                    ResponseVerify.reportWrongVerify(call, encryptedServerTime, ex.message.toString())
                    verified = false
                }
            }
        }
        // The body is read once here into a string; a failed check only sets valid to false and
        // still delivers the response.
        val crtResponse = CustomResponse(
            bodyString = response.body?.string(),
            valid = verified,
            code = response.code,
            header = response.headers
        )
        onCustomResponse(call, crtResponse)
    }
}
