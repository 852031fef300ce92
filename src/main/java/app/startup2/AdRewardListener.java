/*
 * Handles the user's answer in the reward dialog that opens after a points task is collected. A
 * decline only reports a click event for the points-task page. A confirm reports a different click
 * event, closes the dialog and clears the snapshot's internalLink flag. It then has a
 * RewardAdWithGuaranteeHelper show the ad at the stored position. The ad's callback is a
 * PointsAdTaskCallback built from the same snapshot, application and activity.
 */
package app.startup2;

import android.app.Activity;

import androidx.core.os.BundleKt;

import ads3.AdPosition;
import ads3.AdShowParams;
import ads3.RewardAdWithGuaranteeHelper;
import kotlin.Pair;
import app.points.task.RewardDialog;
import app.splitinstall.SplitUtils;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.points.PointsManager;

public final class AdRewardListener implements RewardDialog.ResultListener {
    public final PointsManager.TaskSnapshot taskSnapshot;
    public final AdPosition adPosition;
    public final WXApplication application;
    public final Activity activity;

    /**
     * Keeps the task snapshot, ad position, application and activity that onResult needs once the
     * user answers the dialog.
     */
    public AdRewardListener(String str, PointsManager.TaskSnapshot taskSnapshot, AdPosition adPosition, WXApplication renvitecApplication, Activity activity) {
        this.taskSnapshot = taskSnapshot;
        this.adPosition = adPosition;
        this.application = renvitecApplication;
        this.activity = activity;
    }

    @Override // app.points.task.RewardDialog.ResultListener
    public final void onResult(boolean confirmed, RewardDialog rewardDialog) {
        PointsManager.TaskSnapshot taskSnapshot = this.taskSnapshot;
        AdPosition adPosition = this.adPosition;
        WXApplication renvitecApplication = this.application;
        Activity activity = this.activity;
        SplitUtils.checkParameterNotNull(taskSnapshot, "$event");
        SplitUtils.checkParameterNotNull(adPosition, "$adPosition");
        SplitUtils.checkParameterNotNull(renvitecApplication, "this$0");
        // On a decline the dialog is not dismissed here and no ad is requested; only the click is
        // reported.
        if (!confirmed) {
            EventReporter.reportButtonClick("退出", BundleKt.bundleOf(new Pair<>("page_name", "积分任务")));
            return;
        }
        EventReporter.reportButtonClick("看视频领奖励", BundleKt.bundleOf(new Pair<>("page_name", "积分任务")));
        rewardDialog.dismiss();
        // The flag is cleared on the shared snapshot object before that object is handed to the ad
        // callback, so the callback sees it as false.
        taskSnapshot.internalLink = false;
        AdShowParams adShowParams = new AdShowParams(new PointsAdTaskCallback(taskSnapshot, renvitecApplication, activity));
        RewardAdWithGuaranteeHelper.Companion factory = RewardAdWithGuaranteeHelper.Companion;
        // The helper is not kept; the rest of the ad flow goes through the PointsAdTaskCallback
        // inside adShowParams.
        factory.create(adPosition, adShowParams, null).checkAdAndShowIfReady();
    }
}
