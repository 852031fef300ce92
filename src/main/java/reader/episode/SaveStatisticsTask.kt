/*
 * When invoked, writes the statistics' JSON snapshot to preferences under its spKey. recordCount
 * passes it to the throttler.
 */
package reader.episode

import app.util2.PrefsUtil

class SaveStatisticsTask(
    private val statistics: PrefetchManager.PrefetchStatistics
) : () -> Unit {
    override fun invoke() {
        PrefsUtil.putString(statistics.spKey, statistics.data.toJSONString())
    }
}
