package app.push.channel.impl

/** One link of a chain of push handlers: a node hands on to [next], null at the end. */
abstract class ChainBase {
    @JvmField
    var next: ChainBase? = null
}
