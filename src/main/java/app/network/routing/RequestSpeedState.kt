package app.network.routing

/** The network outcome of one routed request. */
enum class RequestSpeedState {
    Normal,
    Error
}
