/*
 * Handles the server reply to a points task request. If the JSON reply has status "success" and
 * the snapshot is not flagged as recording, it shows a points toast for the task type. If the
 * snapshot is flagged as recording, it preloads a double-points reward ad and opens a RewardDialog
 * whose answer goes to AdRewardListener. Both success paths then refresh the task configs and post
 * an EVENT_TASK_COLLECT_FINISH event. Any other reply, null included, shows a string-resource
 * toast on the current activity, if there is one.
 */
package app.startup2;
import app.events.NamedValue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import ads3.AdPosition;
import ads3.AdRequest2;
import ads3.AdService;
import kotlin.Pair;
import app.diagnostics2.EventReporter;
import app.points.task.PointsToastDialog;
import app.points.task.RewardDialog;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.ActivityTracker;
import app.util2.ApiRequests;
import mobi.renvitec.module.points.PointsManager;

public final class PointsTaskCallback implements ApiRequests.ResponseListener {
    public final PointsManager.TaskSnapshot taskSnapshot;
    public final WXApplication application;

    public PointsTaskCallback(PointsManager.TaskSnapshot taskSnapshot, WXApplication renvitecApplication) {
        this.taskSnapshot = taskSnapshot;
        this.application = renvitecApplication;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        PointsManager.TaskSnapshot taskSnapshot = this.taskSnapshot;
        WXApplication renvitecApplication = this.application;
        JSONObject jSONObject = (JSONObject) obj;
        SplitUtils.checkParameterNotNull(taskSnapshot, "$event");
        SplitUtils.checkParameterNotNull(renvitecApplication, "this$0");
        // Read once at the start so the failure toast can use it; it may be null.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (jSONObject != null && SplitUtils.areEqual("success", jSONObject.getString("status"))) {
            if (!taskSnapshot.recording) {
                PointsToastDialog pointsToastDialog = new PointsToastDialog(activity);
                pointsToastDialog.showPoints(taskSnapshot.type);
            } else {
                // The activity is read again and checked for null and for finishing, since a
                // dialog can't be shown on a finished activity. If the check fails nothing is
                // shown, but the config refresh and event below still run.
                Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    AdPosition.Companion companion = AdPosition.Companion;
                    AdPosition adPosition = AdPosition.Companion.getREWARD_DOUBLE_POINTS();
                    AdService adService = AdService.Companion.getInstance();
                    AdRequest2 adRequest2 = new AdRequest2();
                    // The ad is requested under scene "prepare" before the dialog opens, so
                    // loading can start while the user decides.
                    adRequest2.scene = "prepare";
                    adService.requestAd(adPosition, adRequest2);
                    RewardDialog rewardDialog = new RewardDialog(currentActivity);
                    EventReporter.INSTANCE.logPopupEventWithParams("激励广告", new Pair<>("page_name", "积分任务"));
                    rewardDialog.showReward(taskSnapshot.type, taskSnapshot.link, null, new AdRewardListener("积分任务", taskSnapshot, adPosition, renvitecApplication, currentActivity));
                }
            }
            PointsManager.getInstance().fetchTaskConfigs(null);
            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("EVENT_TASK_COLLECT_FINISH"));
            return;
        }
        if (activity != null) {
            ToastCompat.makeText(activity, activity.getResources().getString(R.string.bbg), 1).show();
        }
    }
}
