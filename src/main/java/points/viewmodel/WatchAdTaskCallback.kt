package points.viewmodel

import ads3.AdEventLogger
import app.points2.TaskListResponse

/**
 * Listens to the rewarded ad of a watch-ad task. The reward marks the task item rewarded; when the
 * ad then closes, the task list is loaded again so the task shows its new state. An ad closed
 * without the reward changes nothing.
 */
class WatchAdTaskCallback(
    private val viewModel: PointsViewModel,
    private val taskItem: TaskListResponse.TaskItem
) : AdEventLogger() {

    override fun onRewarded() {
        super.onRewarded()
        taskItem.isRewarded = true
    }

    override fun onAdClose(reason: String?) {
        super.onAdClose(reason)
        if (taskItem.isRewarded) {
            viewModel.loadPointsTaskData()
        }
    }
}
