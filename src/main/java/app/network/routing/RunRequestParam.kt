package app.network.routing

/**
 * What a routed request needs besides its routes: the request, the type its answer is parsed
 * into, who hears the result, and its kind.
 */
class RunRequestParam<T>(
    val request: RequestInfo,
    val clazz: Class<T>,
    val listener: (ResultWrapper<T>) -> Unit,
    val priority: RouteKind,
)
