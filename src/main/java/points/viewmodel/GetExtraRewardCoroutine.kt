/*
 * Claims extra points for a task as an extension on PointsViewModel, and holds the view model's
 * loading flag true while a flow built from executeGetRewardExtra runs. Each Success result goes
 * to a LiveData field chosen by its value type. A reward model goes to checkInResult and is also
 * reported as PointReceiveSuccess. A task list goes to taskList and pointsTasks, and a user goes
 * to rewards. Error messages are collected and sent as one point_exception event after collection
 * ends, and then loading is cleared.
 */
package points.viewmodel

import app.core2.UserResponse
import app.analytics2.PointsEventReporter
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mobi.renvitec.common.event.EventReporter
import app.points2.PointsRewardModel
import app.points2.TaskListResponse
import points.callback.Result
import app.points.usecase.getRewardExtraErrorHandler
import app.points.usecase.executeGetRewardExtra

internal object GetExtraRewardCoroutine {
    suspend fun PointsViewModel.getExtraReward(
        taskItem: TaskListResponse.TaskItem,
        pointCount: Int,
        position: String?,
        vendor: String?
    ) {
        loading.value = true
        // Holds one entry per Error result; an error with a null message is stored as an empty
        // string.
        val stringBuilderList = ArrayList<String>()
            flow { executeGetRewardExtra(checkInService, taskItem, pointCount, app) }
                .catch { getRewardExtraErrorHandler(it) }
                .collect { result ->
                    when (result) {
                        is Result.Success<*> -> {
                            // A Success carrying any other value type is ignored.
                            when (val d = result.value) {
                                is PointsRewardModel -> {
                                    checkInResult.value = d
                                    // Event parameters; the type, id and double flag are sent as
                                    // their string forms.
                                    val values = hashMapOf<String, String>().apply {
                                        this["point_task_name"] = taskItem.name
                                        this["point_task_type"] = taskItem.type.toString()
                                        this["point_task_id"] = taskItem.id.toString()
                                        this["is_points_double"] = taskItem.is_points_double.toString()
                                    }
                                    // The pId and vendor keys are added only when given;
                                    // claimExtraPoints passes a null vendor, so that key is absent
                                    // for its calls.
                                    if (null != position) {
                                        values["pId"] = position
                                    }
                                    if (null != vendor) {
                                        values["vendor"] = vendor
                                    }
                                    PointsEventReporter.reportPoints("PointReceiveSuccess", values)
                                }
                                is TaskListResponse -> {
                                    // A list refreshed after a claim does not request that prompt
                                    // tasks be scrolled to the middle, unlike the first load in
                                    // loadPointsTaskData.
                                    d.needScrollPromptTasksToMiddle = false
                                    taskList.value = d
                                    pointsTasks.value = d
                                }
                                is UserResponse -> {
                                    rewards.value = d
                                }
                            }
                        }
                        is Result.Error<*> -> {
                            stringBuilderList.add(result.exception.message ?: "")
                        }
                    }
                }
            // Sent after every call, even when no error occurred; the payload is then the empty
            // JSON array "[]".
            EventReporter.buildErrorEvent(JSON.toJSONString(stringBuilderList), "point_exception", null)
            loading.value = false
    }
}
