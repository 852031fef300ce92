package app.chain

/**
 * Holds the handler that the ads of one registry are passed on to (the swapper of AdRegistry).
 * [size] is the length of the chain as its owner gives it.
 */
class ChainHandler<T>(val size: Int) {
    var handler: Any? = null
}
