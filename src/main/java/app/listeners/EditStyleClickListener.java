/*
 * Handles clicks on the episode editor's keyboard toolbar so that tapping its edit-style or phrase
 * view does not lose the content field's text selection. The selection is read at click time and
 * handed to a SelectionRestorer, which applies it again later.
 */
package app.listeners;

import android.view.View;

import app.keyboard.PhrasePopupHelper;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public class EditStyleClickListener implements PhrasePopupHelper.OnViewClickListener {
    public final ContributionEpisodeEditActivity activity;

    public EditStyleClickListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public void onClick(View view) {
        // Only those two toolbar views count. The current start and end are captured now, and
        // SelectionRestorer runs 500 ms later on the content field to give it focus back and
        // reselect the range.
        if (view.getId() == this.activity.keyboardToolbar.getEditStyleView().getId() || view.getId() == this.activity.keyboardToolbar.getTvPhrase().getId()) {
            int selectionStart = this.activity.contentEditText.getSelectionStart();
            int selectionEnd = this.activity.contentEditText.getSelectionEnd();
            this.activity.contentEditText.postDelayed(new SelectionRestorer(this, selectionStart, selectionEnd), 500L);
        }
    }
}
