/*
 * Watches the episode content editor; onTextChanged runs before afterTextChanged for each change.
 * onTextChanged triggers paragraph handling for a lone newline and reports large insertions. It
 * also pushes an undo step when the text differs from the last recorded content and no restore is
 * in progress. afterTextChanged refreshes the word-count status, text and limit popup, and adds
 * the word delta to the shared WriteRoomInfo. It then saves the content and starts autosave.
 */
package app.listeners;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.ui.text.EnterKeyLineHelper;
import api.writing.WriteRoomInfo;
import mobi.renvitec.common.event.EventReporter;

public class EpisodeEditTextWatcher implements TextWatcher {
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditTextWatcher(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
        // checkArticleWords runs only while the title is not showing.
        if (!contributionEpisodeEditActivity.isShowingTitle) {
            contributionEpisodeEditActivity.checkArticleWords();
        }
        // While an update is scheduled, the count, the totals and pendingWordCount are all left
        // alone. The next counted change then carries the whole delta since the last count.
        if (!contributionEpisodeEditActivity.isUpdateScheduled) {
            int r = contributionEpisodeEditActivity.viewModel.countWords(editable.toString());
            this.activity.updateWordCountStatus(r);
            this.activity.updateWordCountText(r);
            this.activity.popupHelper.checkWordLimit(r);
            // Delta from the previous count. Example: from a baseline of 120, a count of 125 gives
            // 5; deleting down to 118 then gives -7 against the new baseline of 125.
            int i = r - contributionEpisodeEditActivity.pendingWordCount;
            // Totals move only when the count changed, the words-count info (events) is non-null and its status
            // is 0. The null check also guards the status read.
            if (i != 0 && contributionEpisodeEditActivity.viewModel.events.getValue() != null && this.activity.viewModel.events.getValue().status == 0) {
                WriteRoomInfo info = this.activity.viewModel.events.getValue();
                // Without a write room the totals stay unchanged, but setValue below still
                // republishes the same object.
                if (info.hasWriteRoom()) {
                    info.wordsCount += i;
                    info.uploadWordsCountIncrement += i;
                }
                this.activity.viewModel.events.setValue(info);
            }
            // The new count becomes the baseline for the next change.
            this.activity.pendingWordCount = r;
        }
        // Saving and starting the autosave countdown run on every change, even while an update is
        // scheduled; a countdown already running is left as it is.
        this.activity.saveNovelContent();
        this.activity.contentController.startAutoSave();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // requireNonNull makes a missing paragraphHelper fail at once on any change.
        EnterKeyLineHelper enterKeyLineHelper = this.activity.paragraphHelper;
        Objects.requireNonNull(enterKeyLineHelper);
        // A single newline that does not follow another newline
        if (i3 == 1 && "\n".charAt(0) == charSequence.charAt(i)) {
            // z ends true only when the character before is also a newline, and then
            // handleEnterKey is skipped. Example: the first Enter after "abc" calls it, but a
            // second Enter right after does not.
            boolean z = true;
            // At position 0 there is no previous character, so charAt(-1) throws. The catch treats
            // that as no preceding newline, so a newline at the very start still calls
            // handleEnterKey.
            try {
                if (charSequence.charAt(i - 1) != "\n".charAt(0)) {
                    z = false;
                }
            } catch (Exception unused) {
                z = false;
            }
            if (!z) {
                enterKeyLineHelper.handleEnterKey(EnterKeyLineHelper.LineInsertType.CONTENT_EXTRA_LINES_CHAR_INSERT);
            }
        }
        // Large insertions are treated as pasted text
        if (i3 > 500) {
            // The bundle carries only the content id, as a string.
            Bundle bundle = new Bundle();
            bundle.putString("content_id", String.valueOf(this.activity.contentId));
            EventReporter.reportCommonShow("小说创作编辑复制功能", bundle);
        }
        // Text equal to the last recorded content pushes nothing, so the same state is not
        // recorded twice.
        if (!charSequence.toString().equals(this.activity.viewModel.getLastContent())) {
            ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
            // isSubmitting is raised while EpisodeEditDraftObserver restores a saved model, so
            // those writes are not recorded.
            if (!contributionEpisodeEditActivity.isSubmitting) {
                Objects.requireNonNull(contributionEpisodeEditActivity.viewModel.editHistory);
                // Each entry takes both editors and the content selection, even though only the
                // content changed.
                contributionEpisodeEditActivity.viewModel.pushEdit(contributionEpisodeEditActivity.titleEditText.getEditableText(), this.activity.contentEditText.getEditableText(), this.activity.contentEditText.getSelectionStart(), this.activity.contentEditText.getSelectionEnd());
            }
        }
    }
}
