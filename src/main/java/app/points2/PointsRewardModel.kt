/*
 * Holds a task item with its success flag, point count and double flag.
 */
package app.points2

data class PointsRewardModel(
    var success: Boolean, var taskItem: TaskListResponse.TaskItem, var pointCount: Int,
    var isDouble: Boolean,
)
