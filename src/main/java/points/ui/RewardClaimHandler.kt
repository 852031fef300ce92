/*
 * Handles a points reward result for the benefit center. A plain reward shows a points toast. A
 * doubled reward requests an ad for the fragment's pageHeaderStyle position, logs a popup event,
 * and opens a reward dialog whose confirmation shows that ad. A failure logs an error event and
 * shows a long toast.
 */
package points.ui

import android.widget.Toast
import ads3.AdRequest2 as AdRequest
import ads3.AdService
import ads3.AdShowParams
import app.points.task.PointsToastDialog
import app.points.task.RewardDialog
import app.points2.PointsRewardModel
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventLogger
import app.diagnostics2.EventReporter

internal class RewardClaimHandler(private val fragment: BenefitCenterFragment) : (PointsRewardModel) -> Unit {
    override fun invoke(it: PointsRewardModel) {
        if (it.success) {
            // If no context is attached, a successful result shows nothing.
            val context = fragment.context ?: return
            if (!it.isDouble) {
                PointsToastDialog(context).showPoints(it.pointCount)
            } else {
                // A doubled reward must carry its task item; if it is null, this throws.
                val taskItem = it.taskItem!!
                AdService.instance.requestAd(
                    fragment.pageHeaderStyle,
                    AdRequest().apply {
                        scene = "prepare"
                    })

                val rewardDialog = RewardDialog(context)
                // Type 10 chooses the page name and is also the only type whose dialog receives
                // pointsDoubleMessage.
                val pageName = if (taskItem.type == 10) "赚积分" else "积分任务"
                EventReporter.logPopupEventWithParams("激励广告", "page_name" to pageName)
                // The dialog shows base points plus the level addition; for example, 20 + 5 shows
                // 25.
                rewardDialog.showReward(
                    taskItem.points + taskItem.levelAdditionPoints,
                    taskItem.name,
                    if (taskItem.type == 10) taskItem.pointsDoubleMessage else null,
                    RewardDialog.ResultListener { confirmed, _ ->
                        // Confirming plays the reward ad prepared above; its listener claims the
                        // extra points once the ad has been watched.
                        if (confirmed) {
                            AdService.instance.tryShow(
                                fragment.pageHeaderStyle,
                                AdShowParams(PointDoubleAdListener(taskItem, context, fragment))
                            )
                        }
                    }
                )
            }
        } else {
            // The failure path also needs taskItem to be non-null in order to build the log
            // message.
            EventLogger.buildErrorEvent(
                "get points reward failed",
                "point_exception",
                "taskType = ${it.taskItem!!.type}",
            )
            ToastCompat.makeText(
                fragment.context,
                fragment.resources.getString(R.string.bbg),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }
}
