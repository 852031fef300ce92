/*
 * Observer for the episode edit screen. Case 0 inserts a received String into the content editor
 * at the start of the current selection. Any other index finishes the activity when a Boolean true
 * arrives.
 */
package app.listeners;

import android.text.Editable;

import androidx.lifecycle.Observer;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import belnotra.BasePageActivity;

public final class EpisodeEditFinishObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditFinishObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$case_index) {
            case 0: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                String str = (String) obj;
                // Only the selection start is used, so with a range selected the text goes in
                // front of the selection instead of replacing it. Example: with a selection from 4
                // to 9, the text is inserted at 4 and the old characters 4 to 8 follow it.
                int selectionStart = contributionEpisodeEditActivity.contentEditText.getSelectionStart();
                Editable text = contributionEpisodeEditActivity.contentEditText.getText();
                text.insert(selectionStart, str);
                return;
            }
            default: {
                // Held as BasePageActivity because only finish is needed on this path.
                BasePageActivity basePageActivity = this.activity;
                Boolean bool = (Boolean) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(basePageActivity);
                // False leaves the screen open; a null value would throw on unboxing.
                if (bool.booleanValue()) {
                    basePageActivity.finish();
                    return;
                }
                return;
            }
        }
    }
}
