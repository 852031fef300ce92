package app.network.routing

/** How a request is routed: core APIs get a fallback route, ad and tracking calls are told apart. */
enum class RouteKind {
    Core,
    Normal,
    Ad,
    Track
}
