/*
 * Closes the given RewardRankingRecordActivity when the view it is attached to is clicked.
 */
package elvodex;

import android.view.View;

import mobi.renvitec.function.elvodex.activities.RewardRankingRecordActivity;

public class CloseClickListener implements View.OnClickListener {

    public final RewardRankingRecordActivity activity;

    public CloseClickListener(RewardRankingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
