/*
 * Builds log text listing the current blocked activity names when invoked.
 */
package ad.monitor

object BlockListLog : () -> Any {
    override fun invoke(): String = "blockList: ${ActivityBlockList.blockedActivities}"
}
