package points.ui

import android.widget.Toast
import ads3.AdRequest2 as AdRequest
import ads3.AdService
import app.points.task.PointsToastDialog
import app.points.task.RewardDialog
import app.points2.PointsRewardModel
import app.ui.popup.ToastCompat
import com.applovin.impl.j10_2
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventLogger
import tracking.EventReporter

internal class RewardClaimHandler(private val fragment: BenefitCenterFragment) : (PointsRewardModel) -> Unit {
    override fun invoke(it: PointsRewardModel) {
        if (it.success) {
            // If the fragment is detached, nothing is shown.
            val context = fragment.context ?: return
            if (!it.isDouble) {
                PointsToastDialog(context).showPoints(it.pointCount)
            } else {
                // A doubled reward needs its task item; a null one throws here.
                val taskItem = it.taskItem!!
                // Requests an ad at the fragment's reward position with scene "prepare" before the
                // dialog opens.
                AdService.get().requestAd(
                    fragment.rewardAdPosition,
                    AdRequest().apply {
                        scene = "prepare"
                    })

                val rewardDialog = RewardDialog(context)
                // Type 10 gets its own page name and is the only type that passes the
                // double-points message.
                val pageName = if (taskItem.type == 10) "赚积分" else "积分任务"
                EventReporter.logPopupEventWithParams("激励广告", "page_name" to pageName)
                // Shows the base points plus the level bonus, e.g. 10 + 5 = 15.
                rewardDialog.show(
                    taskItem.points + taskItem.levelAdditionPoints,
                    taskItem.name,
                    if (taskItem.type == 10) taskItem.pointsDoubleMessage else null,
                    j10_2(pageName, taskItem, fragment, context)
                )
            }
        } else {
            // The failure path also requires a task item.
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
