/*
 * Reacts to a points-task ad: onRewarded marks the task snapshot, and onAdClose then either posts
 * the claim to the points API or shows a toast.
 */
package app.startup2

import ads3.AdEventLogger
import android.app.Activity
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import mobi.renvitec.module.points.PointsManager

class PointsAdTaskCallback(
    private val task: PointsManager.TaskSnapshot,
    private val app: WXApplication,
    private val activity: Activity
) : AdEventLogger() {
    override fun onAdClose(adsource: String?) {
        // True only once a reward has arrived for this snapshot; nothing here clears it, so a
        // later close posts again.
        if (task.internalLink) {
            val snapshot = task
            ApiRequests.postWithParams(
                "/api/points/receiveAd",
                null,
                hashMapOf(
                    "task_id" to snapshot.status.toString()
                ),
                (TaskCollectCallback(snapshot.type) as ApiRequests.ResponseListener<JSONObject>),
                JSONObject::class.java
            )
        } else {
            val snapshot = task
            // The string resource is a format filled with the task type.
            val format = activity.resources.getText(R.string.ce).toString()
            val content = String.format(format, snapshot.type)
            ToastCompat.showShort(content)
        }
    }

    override fun onRewarded() {
        super.onRewarded()
        task.internalLink = true
    }
}
