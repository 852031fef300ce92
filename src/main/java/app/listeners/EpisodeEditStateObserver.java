/*
 * Observer for the episode edit screen. Case 0 mirrors a Boolean loading state onto the activity's
 * loading dialog, showing it for true and hiding it for false. Any other index shows a non-null
 * toastMessage value and then clears it in the view model.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import belnotra.BasePageActivity;
import app.ui.popup.ToastCompat;

public final class EpisodeEditStateObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditStateObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$case_index) {
            case 0: {
                BasePageActivity basePageActivity = this.activity;
                Boolean bool = (Boolean) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(basePageActivity);
                // A null value would throw on unboxing, and then neither dialog call runs.
                if (bool.booleanValue()) {
                    basePageActivity.showLoadingDialog(true);
                    return;
                } else {
                    basePageActivity.hideLoadingDialog();
                    return;
                }
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                String str = (String) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                // A null value, including the one set just below, shows nothing.
                if (str != null) {
                    ToastCompat.makeText(contributionEpisodeEditActivity, str, 0).show();
                    // Cleared after the toast so the stored value no longer holds this message.
                    contributionEpisodeEditActivity.viewModel.toastMessage.setValue(null);
                    return;
                }
                return;
            }
        }
    }
}
