/*
 * Keeps one ordered, mutable list of holders, which attach-state listeners add to.
 */
package app.feedback

class HolderRegistry {
    val holders = mutableListOf<BaseNovelHolder<*>>()

}
