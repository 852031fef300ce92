/*
 * Lazy log message built from the initEd flag.
 */
package ad.monitor

class VungleInitLog(private val initEd: Boolean) : () -> Any {
    override fun invoke(): Any = "vungle initEd: $initEd"

}
