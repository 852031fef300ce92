package app.network.routing

/** Builds the request sent over the extend routes to probe them; null sends none. */
fun interface ProbeRequestFactory {
    fun create(): RequestInfo?
}
