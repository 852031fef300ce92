package app.network.routing

/**
 * 请求执行完毕后的结果包装器
 */
data class ResultWrapper<T>(
    @JvmField var result: T? = null,
    @JvmField var code: Int = 0,
    @JvmField var header: Map<String, List<String>>? = null,
    @JvmField var route: Route? = null,
    @JvmField var routeIndex: Int = 0,
)
