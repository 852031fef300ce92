/*
 * Observer for the episode edit screen whose case index picks one of two reactions to a Boolean.
 * Case 0 ends a pending exit. It hides the loading dialog, posts an EXIT TitleContentPair on the
 * default EventBus when the value is true, and finishes the activity either way. Other indexes
 * show the retry placeholder in place of the loading layout.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.content4.TitleContentPair;

public final class EpisodeEditExitObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditExitObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$case_index) {
            case 0: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                Boolean bool = (Boolean) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                contributionEpisodeEditActivity.hideLoadingDialog();
                // A null value would throw here, after the dialog is hidden but before finish is
                // reached.
                if (bool.booleanValue()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TitleContentPair("EXIT", contributionEpisodeEditActivity.getString(R.string.b48)));
                }
                // finish runs whether or not the event was posted, so a false value still closes
                // the screen.
                contributionEpisodeEditActivity.finish();
                return;
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                Boolean bool = (Boolean) obj;
                // The Boolean is not read; any change swaps the loading layout for the retry placeholder.
                contributionEpisodeEditActivity.loadingLayout.setVisibility(android.view.View.GONE);
                contributionEpisodeEditActivity.placeholderLayout.setVisibility(android.view.View.VISIBLE);
                return;
            }
        }
    }
}
