/*
 * Splits a task response into type-10 tasks, sorted by ascending weight, and all other tasks,
 * giving each type-10 task values measured from the previous task's condition.
 */
package app.points.usecase

import app.points2.TaskListResponse
import kotlin.math.max

fun organize(resultModel:TaskListResponse):TaskListResponse{
    val watchVideoTasks = resultModel.allTasks
        .filter { it.type == 10 }
        .sortedWith { t1, t2 -> t1.weight.compareTo(t2.weight) }
    watchVideoTasks.forEachIndexed { index, taskItem ->
        taskItem.usedPointsSubCondition = if (index==0 ) taskItem.usedPoints else max(taskItem.usedPoints - watchVideoTasks[index-1].condition,0)
        taskItem.conditionIncrement = if (index==0 ) taskItem.condition else taskItem.condition - watchVideoTasks[index-1].condition
    }
    resultModel.promptTasks = watchVideoTasks
    // The other tasks keep their original order, and the same response object is changed and
    // returned.
    resultModel.dailyTasks = resultModel.allTasks.filter { it.type!=10 }
    return resultModel
}
