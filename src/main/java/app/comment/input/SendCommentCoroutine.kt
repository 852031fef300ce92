/*
 * Posts a comment to sendCommentApi and suspends until the request's callback answers, then logs a
 * quality record if the path is one of two exact create endpoints. On failure it shows the server
 * message or the dialog's placeholder text; on error -1000 it first opens the login page. On
 * success it clears mentions, resets the input on the main thread, then reports an audio success
 * event when the current content type is 5. Other endpoint paths skip the logging but still take
 * the same failure and success paths.
 */
package app.comment.input

import android.os.Bundle
import app.callback4.ResultCallback
import app.callbacks3.BaseResponse
import app.click2.ResultDispatcher
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.user2.ResultCallbackManager
import app.util2.ApiRequests
import app.util2.SuspendHttpClient.ContinuationCallback
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.module.base.sensors.AppQualityLogger
import kotlin.coroutines.suspendCoroutine

    /**
     * sendCommentApi picks both the request target and which quality record, if any, gets logged.
     */
    class SendCommentCoroutine(
        private val sendCommentApi: String,
        private val params: Map<String, String>?,
        private val data: Map<String, String>?,
        private val dialog: CommentInputDialog
    ) {

        /**
         * - Performs the HTTP request
         * - Logs quality analytics
         * - Handles success cleanup and UI updates
         * - Handles failure toast + possible login redirect
         */
        suspend operator fun invoke() {

            // The continuation goes to ContinuationCallback; if the request never calls back, this
            // coroutine stays suspended. The response may be null, which is why every read below
            // is null-safe.
            val response = suspendCoroutine<BaseResponse?> { continuation ->
                ApiRequests.postWithParams(
                    sendCommentApi,
                    params,
                    data,
                    ContinuationCallback(continuation, BaseResponse::class.java),
                    BaseResponse::class.java
                )
            }

                // ---- Quality logging ----

                if (sendCommentApi == "/api/postComments/create") {
                    // A missing or non-numeric content_id logs -1; for example "42" logs post_id
                    // 42 and "abc" logs -1.
                    val postId = params?.get("content_id")?.toIntOrNull() ?: -1
                    // State is 1 or 0 from isSuccessResponse, the same check that picks the
                    // failure branch below.
                    val success = if (ApiRequests.isSuccessResponse(response)) 1 else 0
                    // A null response logs errorCode -1 and the message "result is null".
                    val errorCode = response?.errorCode ?: -1
                    val errorMessage = response?.message ?: "result is null"

                    val fields: AppQualityLogger.Fields =
                        AppQualityLogger.Fields().apply { bizType = "community"; description = "CreatePostComment" }
                    fields.state = success; fields.errorCode = errorCode; fields.errorMessage = errorMessage
                    val b = Bundle().apply { putInt("post_id", postId) }
                    // comment_id is always -1, since no id is read from the response.
                    b.putInt("comment_id", -1)
                    fields.bundle = b

                    AppQualityLogger.logQuality(fields)

                } else if (sendCommentApi == "/api/comments/create") {
                    val success = if (ApiRequests.isSuccessResponse(response)) 1 else 0
                    val errorCode = response?.errorCode ?: -1
                    val errorMessage = response?.message ?: "result is null"

                    val fields: AppQualityLogger.Fields =
                        AppQualityLogger.Fields().apply { bizType = "community"; description = "CreateComment" }
                    fields.state = success; fields.errorCode = errorCode; fields.errorMessage = errorMessage
                    // The plain comment endpoint carries no post id, so both ids log as -1.
                    val b = Bundle().apply { putInt("post_id", -1) }
                    b.putInt("comment_id", -1)
                    fields.bundle = b

                    AppQualityLogger.logQuality(fields)
                }
                // ---- Failure path ----

                if (!ApiRequests.isSuccessResponse(response)) {

                    // A null, empty or whitespace-only server message falls back to
                    // placeholderText; for example " " shows the placeholder.
                    val message =
                        response?.message
                            ?.takeIf { !it.isBlank() }
                            ?: dialog.placeholderText

                    // Error -1000 registers the result callback before it opens the login page and
                    // keeps the keyboard hidden at the next window configuration (when the dialog
                    // comes back from the login page). The toast below still shows.
                    if (response?.errorCode == -1000) {
                        ResultCallbackManager.instance.setCallback(
                            ResultDispatcher(dialog, 4) as ResultCallback<Boolean>
                        )

                        dialog.keyboardAdjustPending = true

                        // The login URL's host comes from a string resource and carries
                        // page_source 700 as its only parameter.
                        val b = Bundle()
                        val builder = UrlBuilder()
                        b.putInt("page_source", 700)
                        builder.setHostFromResource(R.string.bj2)
                        builder.params = b
                        val url = builder.build()
                        UrlHandlerRouter.getInstance().openUrl(dialog.requireContext(), url)
                    }

                    // Toasts need the UI thread, so this switches to Main instead of assuming the
                    // dispatcher the callback resumed on.
                    withContext(Dispatchers.Main) {
                        ShowMessageCoroutine(message).invoke()
                    }

                    // Returning here skips clearing mentions and resetting the input, so the typed
                    // text and mentions remain for another try.
                    return
                }
                // ---- Success path ----

                dialog.mentionedUsers?.clear()

                // Mentions are cleared before the reset; the reset runs on Main because it edits
                // views and dismisses the dialog.
                withContext(Dispatchers.Main) {
                    ResetInputCoroutine(dialog).invoke()
                }

                // Reported only after the reset finishes and only for content type 5; other types
                // send no success event.
                if (app.util2.CurrentContent.type == 5) {
                    mobi.renvitec.common.event.EventReporter.reportSimple("user_comment_audio_success")
                }
            }


}
