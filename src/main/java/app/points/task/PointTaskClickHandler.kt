/*
 * Handles a tap on a points task: it reports analytics, sends signed-out users to sign-in, then
 * either claims a reward or starts the task's action, chosen by statusForUser and type. Reward
 * claims run RequestRewardCoroutine on the PointsViewModel's scope; type 4 shows a rewarded ad;
 * other types open the task link, and type 14 external links also start time recording in
 * PointsManager. Every event uses the map from buildTaskParams.
 */
package app.points.task

import ads3.AdShowParams
import ads3.RewardAdWithGuaranteeHelper
import android.content.Context
import app.analytics2.PointsEventReporter
import app.core.AppUtils
import app.core2.UserManager
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.points2.TaskListResponse.TaskItem
import app.util2.StringUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.module.points.PointsManager
import java.util.HashMap
import points.viewmodel.PointsViewModel
import points.viewmodel.RequestRewardCoroutine
import points.viewmodel.WatchAdTaskCallback

object PointTaskClickHandler {
    /**
     * The numeric fields and the double flag are converted to text; the name is stored as it is.
     */
    fun buildTaskParams(taskItem: TaskItem): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["point_task_name"] = taskItem.name
        hashMap["point_task_type"] = taskItem.type.toString()
        hashMap["point_task_id"] = taskItem.id.toString()
        hashMap["is_points_double"] = taskItem.is_points_double.toString()
        return hashMap
    }

    fun onTaskClick(context: Context, taskItem: TaskItem, pointsViewModel: PointsViewModel?) {
        // The generic click event fires before the login check, so taps by signed-out users are
        // counted too.
        PointsEventReporter.sendEventBundle("积分列表按钮", buildTaskParams(taskItem))
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
            return
        }
        // Status 3 ends handling with no further event or action.
        if (taskItem.statusForUser == 3) {
            return
        }
        if (taskItem.statusForUser == 2) {
            PointsEventReporter.sendEventBundle(
                "积分列表可领取奖励按钮",
                buildTaskParams(taskItem)
            )
            pointsViewModel?.let {
                val points = taskItem.points
                val is_points_double = taskItem.is_points_double
                // This path never launches a reward request for type 11 tasks, which matches the
                // type-11 early return below.
                if (taskItem.type != 11) {
                    // Dispatchers.Main.immediate starts the request without re-posting it when the
                    // code is already on the main thread.
                    AppUtils.getViewModelScope(it).launch(
                        Dispatchers.Main.immediate,
                        block = RequestRewardCoroutine(
                            it, taskItem, points, is_points_double
                        )
                    )
                }
                return
            }
            return
        }

        when (taskItem.type) {
            4 -> {
                // The ad is shown only when a view model is given, but the ad-task event is sent
                // either way.
                pointsViewModel?.let {
                    RewardAdWithGuaranteeHelper
                        .create(
                            it.settings, AdShowParams(
                                WatchAdTaskCallback(
                                    it,
                                    taskItem
                                )
                            ),
                            null
                        )
                        .checkAdAndShowIfReady()
                }
                PointsEventReporter.sendEventBundle(
                    "积分列表看广告任务按钮",
                    buildTaskParams(taskItem)
                )
            }
            11 -> return
            else -> {
                // Tasks without a link stop here, before any URL is opened.
                if (!StringUtils2.isNotEmpty(taskItem.link)) {
                    return
                }
                UrlHandlerRouter.getInstance()
                    .openUrlWithCallback(context, taskItem.link, null)
                // For type 14 external links, every PointsManager task record with this id has
                // recording switched on from now, measured in epoch seconds.
                if (taskItem.type == 14 && !taskItem.isInternalLink) {
                    val id = taskItem.id
                    val pointsManager = PointsManager.getInstance()
                    val currentTimeMillis = System.currentTimeMillis() / 1000
                    for (record in pointsManager.tasks) {
                        if (record.id == id) {
                            record.timeToRecordFrom = currentTimeMillis
                            record.isRecording = true
                        }
                    }
                }
            }
        }
    }
}
