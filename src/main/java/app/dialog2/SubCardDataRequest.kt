/*
 * Fetches card data from the API once and caches it in preferences. The callback-style request is
 * wrapped in a flow that emits at most one response and then closes. A failure closes the flow
 * with an error, which is caught and logged. A received response goes to a collector that records
 * the request time, stores or clears the cached JSON, and prefetches the images.
 */
package app.dialog2

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.ImageLoader
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import mobi.renvitec.widget.dialog.SubCardDataResult

internal object SubCardDataRequest {
    private const val LOG_TAG = "SubscribeCardDialog"
    private const val PREF_SUBSCRIBE_DATA_JSON = "sub_dialog_data"

    /**
     * Suspends until the single-response flow completes. Errors never reach the caller, because
     * catch logs them.
     */
    internal suspend fun requestSubCardData() {
        ApiGetObjectRequest<SubCardDataResult>(SubCardDialog.REQUEST_URL, null, false).catch {
            RequestErrorHandler.handle(it)
        }.collect(SubCardDataResultHandler)
    }

    // Turns a single API request into a flow that emits the result once and then completes.
    private inline fun <reified T : BaseResponse> ApiGetObjectRequest(
        path: String,
        template: Map<String, Any>?,
        ignoreError: Boolean
    ): Flow<T> = callbackFlow {
        // Template values are turned into strings before the request; a null template passes none.
        ApiRequests.getJson(path, template?.mapValues { it.value.toString() }, ApiCallbackHandler(this, ignoreError), T::class.java)
        // callbackFlow needs the block to suspend here until the channel closes. The callback
        // below does that, which ends this wait.
        awaitClose()
    }

    class ApiCallbackHandler<T : BaseResponse>(private val producer: ProducerScope<T>, val ignoreError: Boolean) : ApiRequests.ResponseListener<T?> {
        override fun onResponse(t: T?, resultCode: Int, extras: Map<String, List<String>>?) {
            // A non-null response is sent once and the channel is then closed, so the flow
            // completes after a single item.
            if (t != null) {
                val result = producer.trySend(t)
                if (result.isFailure) {
                    Objects.toString(result.exceptionOrNull())
                }
                producer.close()
            } else if (ignoreError) {
                producer.close()
            } else {
                // Otherwise the flow fails with an IOException carrying the result code, which the
                // catch in requestSubCardData logs.
                producer.close(IOException("can't get object with $resultCode"))
            }
        }
    }

    data object SubCardDataResultHandler : FlowCollector<SubCardDataResult> {
        override suspend fun emit(value: SubCardDataResult) {
            // The time is stored before the result is checked, so a failed or invalid response
            // still counts as today's request.
            PrefsUtil.putLong(SubCardDialog.PREF_LAST_REQUEST_DATE, System.currentTimeMillis())
            // The cache is kept only for a successful response whose data is present with invalid
            // false. Null data or invalid true removes it.
            if (!(ApiRequests.isSuccessResponse(value) && value.data?.invalid == false)) {
                PrefsUtil.remove(PREF_SUBSCRIBE_DATA_JSON)
            } else {
                // Stored under the same key that SubCardDialog uses as its argument key.
                PrefsUtil.putString(PREF_SUBSCRIBE_DATA_JSON, JSON.toJSONString(value.data))
                ImageLoader.prefetch(value.data?.imageUrl)
                ImageLoader.prefetch(value.data?.submitImageUrl)
            }
        }
    }

    data object RequestErrorHandler {
        class RequestErrorMessage(private val exception: Throwable) : () -> Any {
            override fun invoke(): Any {
                return StringBuilder().append("questSubCardData with error :").append(exception).append(' ').toString()
            }
        }

        fun handle(e: Throwable) {
            app.diagnostics2.DebugLog.d(LOG_TAG, RequestErrorMessage(e))
        }
    }
}
