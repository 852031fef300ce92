package reader.episode

import app.util.LocalStore

/**
 * Writes the whole statistics object as one JSON string under its key.
 */
class SaveStatisticsTask(
    private val statistics: PrefetchManager.PrefetchStatistics
) : () -> Unit {
    override fun invoke() {
        LocalStore.putString(statistics.spKey, statistics.data.toJSONString())
    }
}
