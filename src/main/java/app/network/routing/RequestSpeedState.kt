package app.network.routing

/**
 * The network outcome of one routed request. [weight] is added to the route's score when routes
 * are re-ranked after a request: a failed request costs its route points, a normal one nothing.
 */
enum class RequestSpeedState(val weight: Int) {
    Normal(0),
    Error(-1000)
}
