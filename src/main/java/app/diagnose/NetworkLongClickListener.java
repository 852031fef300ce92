/*
 * Long-pressing the bound view opens the log info of the network detector activity held at
 * construction.
 */
package app.diagnose;

import android.view.View;

import mobi.renvitec.detector.MTNetworkDetectorActivity;

import app.splitinstall.SplitUtils;

public final class NetworkLongClickListener implements View.OnLongClickListener {
    public final MTNetworkDetectorActivity activity;

    public NetworkLongClickListener(MTNetworkDetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        MTNetworkDetectorActivity activity = this.activity;
        int stateIdle = MTNetworkDetectorActivity.STATE_IDLE;
        SplitUtils.checkParameterIsNotNull(activity, "this$0");
        activity.showLogInfo();
        // Returning false leaves the long-click unconsumed, so other long-click handling on the
        // view still runs.
        return false;
    }
}
