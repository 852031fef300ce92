/*
 * Handles the yes/no answer from an ad monitoring prompt. It records the answer in the ad's Bundle
 * and reports it as a button click. On a positive answer it tells the tracked ad listener that the
 * ad was rewarded and then closed, and finishes the ad activity.
 */
package ad.monitor;

import android.app.Activity;
import android.os.Bundle;

import ads3.AdEventListener;
import app.callback4.ResultCallback;
import mobi.renvitec.common.event.EventReporter;

public final class AdCloseCallback implements ResultCallback<Boolean> {
    public final   Bundle   adBundle;
    public final   Activity activity;

    @Override
    public final void onResult(Boolean o) {
        Bundle adBundle = this.adBundle;
        Activity activity = this.activity;
        Boolean success = o;
        // The answer is stored as state 1 for true and -1 for false, and a null answer throws
        // while unboxing.
        adBundle.putInt("state", success.booleanValue() ? 1 : -1);
        EventReporter.reportButtonClick("广告监控弹窗", adBundle);
        // A negative answer, or an activity that is already finishing, stops after the report and
        // leaves the listeners untouched.
        if (success && !activity.isFinishing()) {
            AdEventListener rewardListener = AdActivityMonitor.INSTANCE.getActivityTracker();
            if (rewardListener != null) {
                rewardListener.onRewarded();
            }
            AdEventListener closeListener = AdActivityMonitor.INSTANCE.getActivityTracker();
            if (closeListener != null) {
                closeListener.onAdClose("finish by program");
            }
            activity.finish();
        }
    }

    public AdCloseCallback(Bundle bundle, Activity activity) {
        this.adBundle = bundle;
        this.activity = activity;
    }
}
