/*
 * Handles the server reply to a task-collect request. A JSON reply with status "success" shows a
 * points toast with the stored amount, refreshes the task configs and posts
 * EVENT_TASK_COLLECT_FINISH. Any other reply, null included, shows a string-resource toast on the
 * current activity.
 */
package app.startup2;
import app.events.NamedValue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import app.points.task.PointsToastDialog;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.ActivityTracker;
import app.util2.ApiRequests;
import mobi.renvitec.module.points.PointsManager;

public final class TaskCollectCallback implements ApiRequests.ResponseListener {
    public final int points;

    public TaskCollectCallback(int points) {
        this.points = points;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        // The amount comes from the constructor, not from the reply, so the toast shows whatever
        // value the caller passed in.
        int points = this.points;
        JSONObject jSONObject = (JSONObject) obj;
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (jSONObject != null && SplitUtils.areEqual("success", jSONObject.getString("status"))) {
            PointsToastDialog pointsToastDialog = new PointsToastDialog(activity);
            pointsToastDialog.showPoints(points);
            PointsManager.getInstance().fetchTaskConfigs(null);
            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("EVENT_TASK_COLLECT_FINISH"));
            return;
        }
        ToastCompat.makeText(activity, activity.getResources().getString(R.string.bbg), 1).show();
    }
}
