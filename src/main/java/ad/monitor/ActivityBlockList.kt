/*
 * Holds the activity names to block, two defaults plus comma-separated extras read from
 * preferences on first use, with a preference-backed flag for whether blocking is on.
 */
package ad.monitor

import app.util2.PrefsUtil
import app.util2.SafeExecutor

object ActivityBlockList {
    val defaultBlockedActivities = listOf(
        "flying.ostrich",
        "OstrichFullscreenActivity",
    )

    val blockedActivities = mutableListOf<String>()
    var blockEnabled: Boolean = PrefsUtil.getBoolean3("SP_KEP_ad_block_finish")

    init {
        updateBlockList(PrefsUtil.getString4("SP_KEP_ad_block_list"), "init")
    }

    /**
     * Rebuilds the list from scratch, so extras from an earlier call never linger; "a,b" yields
     * the two defaults then "a" and "b", untrimmed.
     */
    fun updateBlockList(data: String?, logReason: String) {
        blockedActivities.clear()
        blockedActivities.addAll(defaultBlockedActivities)

        // Extra entries come as a comma-separated list
        if (!data.isNullOrEmpty()) {
            SafeExecutor.runSafelyForResult("AdActivityBlockHelper.$logReason") {
                blockedActivities.addAll(data.split(","))
            }
        }
    }
}
