/*
 * Matches an entry whose id equals the given taskId.
 */
package app.ads.bonus

class TaskIdPredicate(private val taskId: Int) : (ActivityRecordingHelper.RecordEntry) -> Boolean {
    override fun invoke(target: ActivityRecordingHelper.RecordEntry): Boolean {
        return target.id == taskId
    }
}
