/*
 * Submits a reading-error correction with up to two POST requests and suspends on each. If the
 * bundle has no segment_id, it first creates a fiction segment from the content, episode, version
 * and serial fields, then stores the returned id back into the bundle. After that, every bundle
 * entry is sent as a correction parameter, and the reply comes back through the correction
 * listeners.
 */
package dalmeria.viewmodel

import android.os.Bundle
import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.AppContext
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.suspendCancellableCoroutine
import segment.response.SegmentResult

suspend fun ReaderCorrectViewModel.submitCorrection(params: Bundle): BaseResponse? {
    val segmentId = params.getString("segment_id")
    // A missing id and an empty id both lead to segment creation.
    if (segmentId.isNullOrEmpty()) {
        val contentId: Int = params.getInt("content_id")
        val episodeId: Int = params.getInt("episode_id")
        val segmentVersion: Int = params.getInt("segment_version")
        val serialNo: Int = params.getInt("serial_no")
        // Missing ints read as 0 from the Bundle, and missing content becomes an empty string.
        val content: String = params.getString("content") ?: ""
        val newSegmentId: Long = suspendCancellableCoroutine { continuation ->
            AppContext.debugOnly(SegmentIdRequestLog)
            val segmentOption = RequestBuilder.Options().apply {
                withParam("content_id", contentId)
                withParam("episode_id", episodeId)
                withParam("content_id", contentId)
                withParam("segment_version", segmentVersion)
                withParam("serial_no", serialNo)
                withParam("type", 2)
                withParam("content", content)
                withParam(
                    "segment_content",
                    JSONObject().apply {
                        put("content", content)
                        put("type", 2)
                    }.toJSONString()
                )
                cacheTimeout = -1L
            }.execute(
                "POST",
                "/api/v2/novelapp-api/fictionSegment/create",
                SegmentResult::class.java
            )
            // The listeners are attached after execute returns. They resume with the segment id on
            // success, or with 0 when the id is absent or the request fails.
            segmentOption.successListener = SegmentIdResponseListener(continuation)
            segmentOption.responseListener = SegmentIdErrorListener(continuation)
        }
        // A failed creation still stores 0 here, and the correction is then sent with segment_id
        // 0.
        params.putLong("segment_id", newSegmentId)
    }
    //submitCorrection:
    return suspendCancellableCoroutine { continuation ->
        val options = RequestBuilder.Options().apply {
            // Every key, including the segment_id that may have just been added, becomes a request
            // parameter with its raw value.
            for (key in params.keySet()) {
                withParam(key, params.get(key))
            }
            cacheTimeout = -1L
        }
        // The coroutine resumes through CorrectionSubmitListener, which also updates the submit
        // count, or through CorrectionErrorListener with whatever reply arrives.
        options.execute("POST", "/api/v2/novel/errorCorrection/create", CorrectionSubmitResult::class.java).also {
            it.successListener = CorrectionSubmitListener<CorrectionSubmitResult>(this@submitCorrection,continuation)
            it.responseListener = CorrectionErrorListener<CorrectionSubmitResult?>(continuation)
        }
    }
}
