package app.network.routing

/**
 * What a routed request needs besides its routes: the request, the type its answer is parsed
 * into, who hears the result, and its kind.
 */
class RunRequestParam<T> @JvmOverloads constructor(
    @JvmField val request: RequestInfo,
    @JvmField val clazz: Class<T>,
    @JvmField val listener: (ResultWrapper<T>) -> Unit,
    @JvmField var priority: RouteKind = RouteKind.Normal,
)
