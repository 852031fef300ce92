/*
 * LiveData observer for the episode edit screen that picks its behaviour from the case index fixed
 * at construction. Case 0 refreshes the character counter from the content editor. Every other
 * index takes a DraftBundle and copies a non-zero cached draft id into both the activity and its
 * view model, so the two copies stay equal.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.contribution4.DraftBundle;
import api.writing.ContentSyncInfo;

public final class EpisodeEditCacheObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 runs the counter refresh, and any other value runs the
     * draft-id path.
     */
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditCacheObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$case_index) {
            case 0: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                Boolean bool = (Boolean) obj;
                // The Boolean is not consulted. Any change, true or false, recomputes the length
                // from the current editor text, shown in the character counter.
                contributionEpisodeEditActivity.counterView.setText(String.valueOf(contributionEpisodeEditActivity.contentEditText.getText().length()));
                return;
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                DraftBundle draftBundle = (DraftBundle) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                ContentSyncInfo contentSyncInfo = draftBundle.novelLocalCachedData;
                if (contentSyncInfo != null) {
                    int id = contentSyncInfo.id;
                    // An id of 0 counts as no draft, so neither field changes and a previously
                    // assigned draft id is kept. A null novelLocalCachedData is handled the same
                    // way.
                    if (id != 0) {
                        contributionEpisodeEditActivity.draftId = id;
                        contributionEpisodeEditActivity.viewModel.draftId = id;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
