package app.network.routing

/**
 * 请求执行完毕后的结果包装器
 */
data class ResultWrapper<T>(
    var result: T? = null,
    var code: Int = 0,
    var header: Map<String, List<String>>? = null,
    var route: Route? = null,
    var routeIndex: Int = 0,
)
