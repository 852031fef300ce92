/*
 * Observer for the episode edit screen, split by case index. Case 0 tracks a warning flag. It
 * shows a centered toast only when the flag turns on while no warning was showing, stores the new
 * flag in the view model, and refreshes the title hint and word-count views. Other indexes show a
 * non-null error message as a toast and then clear errorMessage.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.ui.popup.ToastCompat;

public final class EpisodeEditLoadingObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditLoadingObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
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
                Objects.requireNonNull(contributionEpisodeEditActivity);
                // Comparing with the stored showingWarning means the toast appears only on a
                // change from false to true, and a repeated true shows nothing. Example: the
                // values false, true, true produce one toast.
                if (bool.booleanValue() && !contributionEpisodeEditActivity.viewModel.showingWarning) {
                    ToastCompat.makeCentered(contributionEpisodeEditActivity, contributionEpisodeEditActivity.getString(R.string.ba0), 0).show();
                }
                // Stored after the check so that the comparison above sees the previous value. The
                // hint and word-count views are refreshed for true and false alike.
                contributionEpisodeEditActivity.viewModel.showingWarning = bool.booleanValue();
                contributionEpisodeEditActivity.setTitleHint();
                contributionEpisodeEditActivity.setupWordCountViews();
                return;
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                String str = (String) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                if (str != null) {
                    ToastCompat.makeText(contributionEpisodeEditActivity, str, 0).show();
                    // The message is cleared once shown; a null value shows nothing on this path.
                    contributionEpisodeEditActivity.viewModel.errorMessage.setValue(null);
                    return;
                }
                return;
            }
        }
    }
}
