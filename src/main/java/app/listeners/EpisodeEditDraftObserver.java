/*
 * Observer for the episode edit screen with two behaviours chosen by case index. Case 0 restores a
 * saved EpisodeEditModel (title, content and content selection) into the editors. It raises
 * isSubmitting around those writes so the title and content watchers do not push them onto the
 * undo history. Any other index receives EpisodeEditData and cancels a pending autosave. It then
 * copies title, content and author words into a new EpisodeDraft and hands that draft to
 * onEpisodeLoaded together with the view model's load source.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import android.text.Editable;
import android.widget.EditText;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import api.writing.EpisodeEditModel;
import app.episode.edit.EpisodeEditData;

public final class EpisodeEditDraftObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditDraftObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str;
        switch (this.$case_index) {
            case 0: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                EpisodeEditModel episodeEditModel = (EpisodeEditModel) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                // A null model leaves both editors as they are.
                if (episodeEditModel != null) {
                    // Suppress edit recording while the restored state is applied
                    contributionEpisodeEditActivity.isSubmitting = true;
                    Editable editable = episodeEditModel.title;
                    // A null title becomes an empty string, so setText and the cursor placement
                    // below still get text to work on.
                    if (editable == null) {
                        str = "";
                    } else {
                        str = editable.toString();
                    }
                    contributionEpisodeEditActivity.titleEditText.setText(str);
                    // The cursor goes to the end of the restored title; the length is read back
                    // from the editor after setText.
                    contributionEpisodeEditActivity.titleEditText.setSelection(contributionEpisodeEditActivity.titleEditText.getText().toString().length());
                    Editable content = episodeEditModel.content;
                    if (content != null) {
                        contributionEpisodeEditActivity.contentEditText.setText(content);
                        // The selection is restored only when contentSelectionEnd does not
                        // exceed the content length. Example: with length 50 and end 50, the
                        // cursor goes to the end. The start value is not checked.
                        if (episodeEditModel.contentSelectionEnd <= episodeEditModel.content.length()) {
                            EditText editText = contributionEpisodeEditActivity.contentEditText;
                            editText.setSelection(episodeEditModel.contentSelectionStart, episodeEditModel.contentSelectionEnd);
                        }
                    } else {
                        // Missing content clears the editor rather than keeping the previous text.
                        contributionEpisodeEditActivity.contentEditText.setText((CharSequence) null);
                    }
                    // Cleared once both editors are written, so later typing is recorded in
                    // history again.
                    contributionEpisodeEditActivity.isSubmitting = false;
                    return;
                }
                return;
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                EpisodeEditData episodeEditData = (EpisodeEditData) obj;
                // contentController's pending autosave is cancelled before the new data is bound.
                contributionEpisodeEditActivity.contentController.cancelAutoSave();
                data.EpisodeDraft episodeDraft = new data.EpisodeDraft();
                episodeDraft.title = episodeEditData.getTitle();
                // Content is converted to a String; a null content stays null in the draft.
                episodeDraft.content = episodeEditData.getContent() != null ? episodeEditData.getContent().toString() : null;
                episodeDraft.authorWords = episodeEditData.getAuthorWords();
                // loadSource is read from the view model at delivery time, not carried in the
                // observed data.
                contributionEpisodeEditActivity.onEpisodeLoaded(episodeDraft, contributionEpisodeEditActivity.viewModel.loadSource);
                return;
            }
        }
    }
}
