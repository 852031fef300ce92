/*
 * Contract for a named ad pool: check loading and ready state, look at or take an ad matching an
 * optional filter, report stats and destroy.
 */
package pelvavex

interface AdPool {
    val name:String

    fun hasHighEcpm(): Boolean

    fun pop(filter: ((BaseAd2<*>) -> Boolean)?): BaseAd2<*>?

    fun isLoading(): Boolean

    fun isReady(): Boolean

    fun peek(filter: ((BaseAd2<*>) -> Boolean)?): BaseAd2<*>?

    fun getStats(): PoolStats

    fun destroy()

    class PoolStats(val count: Int, val topSource: AdBean?)
}
