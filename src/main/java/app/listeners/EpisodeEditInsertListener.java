/*
 * Receives text from VoiceToTextPanel and inserts it into the episode content editor at the start
 * of the current selection. Only CONTENT-type insertions go on to request punctuation from
 * myInfoViewModel in the work language. They also log the audio-to-text event with the content and
 * episode ids.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.editor.VoiceToTextPanel;
import app.ui.text.ContributionEventLogger;

public class EpisodeEditInsertListener implements VoiceToTextPanel.VoiceToTextHost {
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditInsertListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    public void insertText(String str, VoiceToTextPanel.TextInsertType textInsertType) {
        // Empty or null text does nothing.
        if (!TextUtils.isEmpty(str)) {
            Editable text = this.activity.contentEditText.getText();
            // With no editable buffer, nothing is inserted and neither the punctuation request nor
            // the report is made.
            if (text == null) {
                return;
            }
            text.insert(this.activity.contentEditText.getSelectionStart(), str);
            if (textInsertType == VoiceToTextPanel.TextInsertType.CONTENT) {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                contributionEpisodeEditActivity.myInfoViewModel.fetchPunctuationResult(str, contributionEpisodeEditActivity.workLanguage);
                ContributionEventLogger.reportAudioToText(str, contributionEpisodeEditActivity.contentId, contributionEpisodeEditActivity.episodeId, 2);
            }
        }
    }
}
