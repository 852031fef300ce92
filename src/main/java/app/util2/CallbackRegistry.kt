package app.util2

object CallbackRegistry {

    @JvmField val handlers: HashMap<String, (Any?) -> Any?> = HashMap()

    /** What the handler under key answers for no argument; null when none is registered. */
    @JvmStatic
    fun get(key: String): Any? = handlers[key]?.invoke(null)

    /** The same map as handlers. */
    val callbacks: HashMap<String, (Any?) -> Any?> get() = handlers

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> dispatch(key: String, param: Any? = null): T? =
        handlers[key]?.invoke(param) as T?
}
