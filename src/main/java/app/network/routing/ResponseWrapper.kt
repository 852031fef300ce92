package app.network.routing

import okhttp3.Call as HttpCall

/**
 * 保存一个路线 response 的相关信息
 */
data class ResponseWrapper(
    val route: Route,
    var response: CustomResponse? = null,
    var networkState: RequestSpeedState = RequestSpeedState.Normal,
    var success: Boolean = false,
    var errorMsg: String? = null,
    var errorCode: Int = 0,
    var routeIndex: Int = 0,
    var call: HttpCall? = null,
)
