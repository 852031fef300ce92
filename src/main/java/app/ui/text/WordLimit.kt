package app.ui.text

/**
 * A word limit, held in [context] (the name its Java callers use); zero or below means no limit.
 */
open class WordLimit {
    @JvmField
    var context: Int = 0
}
