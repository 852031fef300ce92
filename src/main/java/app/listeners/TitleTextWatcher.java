/*
 * Watches the episode title editor. onTextChanged pushes an undo step holding both editors and the
 * content selection when the title differs from the last recorded title and no restore is running.
 * afterTextChanged then copies the title into novelEditViewModel.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.contribution3.EditNovelViewModel;

public class TitleTextWatcher implements TextWatcher {
    public final ContributionEpisodeEditActivity activity;

    public TitleTextWatcher(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditNovelViewModel editNovelViewModel = this.activity.novelEditViewModel;
        String title = editable.toString();
        Objects.requireNonNull(editNovelViewModel);
        // Sent on every change, including changes made while isSubmitting is raised, which skip
        // only the undo push.
        editNovelViewModel.setNovelTitle(title);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A title equal to the last recorded one pushes nothing, so the same state is not recorded
        // twice.
        if (!charSequence.toString().equals(this.activity.viewModel.getLastTitle())) {
            ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
            if (!contributionEpisodeEditActivity.isSubmitting) {
                contributionEpisodeEditActivity.viewModel.pushEdit(contributionEpisodeEditActivity.titleEditText.getEditableText(), this.activity.contentEditText.getEditableText(), this.activity.contentEditText.getSelectionStart(), this.activity.contentEditText.getSelectionEnd());
            }
        }
    }
}
