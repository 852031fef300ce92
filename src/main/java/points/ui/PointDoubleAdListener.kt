/*
 * Handles ad callbacks for a point task. onRewarded reports a completion event and sets the task's
 * isRewarded flag. onAdClose reads that flag: if it is false, it reports a step-over event and
 * shows a toast with the point total; if it is true, it asks the points view model to claim extra
 * points. The claim therefore happens only when onRewarded has run before onAdClose. onAdError
 * reports an error event.
 */
package points.ui

import ads3.AdEventLogger
import ads3.ToonAdError
import app.analytics2.PointsEventReporter
import android.content.Context
import com.toon.novel.ease.R
import app.points2.TaskListResponse
import app.ui.popup.ToastCompat

class PointDoubleAdListener(
    private val pointTaskItem: TaskListResponse.TaskItem ,
    private val context: Context,
    private val viewModel: BenefitCenterFragment
) : AdEventLogger() {
    override fun onAdClose(placement: String?) {
        AdEventLogger.OnAdCloseLog(placement)
        val task = pointTaskItem
        if (!task.isRewarded) {
            val params = hashMapOf(
                "point_task_name" to task.name,
                "point_task_type" to task.type.toString(),
                "point_task_id" to task.id.toString(),
                "is_points_double" to task.is_points_double.toString(),
            )
            PointsEventReporter.report("PointDoublePointWatchAdStepOver", params)
            // The string resource is a format pattern. Example: with points 10 and
            // levelAdditionPoints 5, it is filled with 15.
            ToastCompat.showShort(context.resources.getText(R.string.ce).toString().format(task.points + task.levelAdditionPoints))
        }else{
            // Only the base points are passed here, not the level addition, together with the key
            // of the page header style.
            viewModel.pointsViewModel.claimExtraPoints(pointTaskItem, pointTaskItem.points, viewModel.pageHeaderStyle.key)
        }
    }

    override fun onAdError(error: ToonAdError) {
        super.onAdError(error)
        val pointTaskItem1 = pointTaskItem
        val params = hashMapOf(
            "point_task_name" to pointTaskItem1.name,
            "point_task_type" to pointTaskItem1.type.toString(),
            "point_task_id" to pointTaskItem1.id.toString(),
            "is_points_double" to pointTaskItem1.is_points_double.toString(),
        )
        // error_message is added only when the error carries a message.
        error.msg?.let {
            params["error_message"] = it
        }

        PointsEventReporter.report("PointDoublePointWatchAdError", params)
    }

    override fun onRewarded() {
        AdEventLogger.OnRewardedLog
        val task = pointTaskItem
        val params = hashMapOf(
            "point_task_name" to task.name,
            "point_task_type" to task.type.toString(),
            "point_task_id" to task.id.toString(),
            "is_points_double" to task.is_points_double.toString()
        )

        PointsEventReporter.report("PointDoublePointWatchAdComplete", params )
        // This is set after reporting and decides which path the later onAdClose takes.
        pointTaskItem.isRewarded = true

    }
}
