/*
 * Builds a message noting an ad bean was loaded before init.
 */
package pelvavex

class LoadBeforeInitLog(private val bean: AdBean) : () -> String {
    override fun invoke(): String {
        return "load before init <- $bean"
    }
}
