/*
 * Mutable result of one route attempt: the response on success, or speed state, message and code
 * on failure.
 */
package audio.multiline

import okhttp3.Response as HttpResponse
import app.network.routing.RequestSpeedState

data class ResponseWrapper(
    val route: RouteHost,
    var response: HttpResponse? = null,
    var networkState: RequestSpeedState = RequestSpeedState.Normal,
    var success: Boolean = false,
    var errorMsg: String? = null,
    var errorCode: Int = 0,
)
