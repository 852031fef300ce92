/*
 * Closes the reward record screen by finishing its activity when the bound view is clicked.
 */
package app.reward;

import android.view.View;

import mobi.renvitec.function.reward.RewardRecordActivity;

public class CloseClickListener implements View.OnClickListener {

    public final RewardRecordActivity activity;

    public CloseClickListener(RewardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
