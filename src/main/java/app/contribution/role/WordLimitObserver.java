/*
 * Applies observed changes to the edit activity, with the type chosen at construction deciding the
 * payload. A non-zero type receives a daily word count and shows or hides the count view. Type 0
 * receives a work's details: it marks the edit view model dirty depending on identity
 * verification, stores the details, and copies four word and message limits into the activity's
 * static fields and the action bar. It then refreshes the counter text, passes the maximums to the
 * loader, and enables the counter controls.
 */
package app.contribution.role;

import com.toon.novel.ease.R;

import java.util.Objects;

import androidx.lifecycle.Observer;

import api.writing.WorkDetailResult;
import app.contribution3.EditViewModel;
import app.ui.text.AdRequestConfig;
import app.ui.text.AuthorIdentityUtils;

import renvitec.mobi.contribution.view.ContributeDailyWordsCountView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class WordLimitObserver implements Observer {
    public final int type;
    public final BeldaVikEditActivity activity;

    public WordLimitObserver(BeldaVikEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int observerType = this.type;
        if (observerType != 0) {
            BeldaVikEditActivity editActivity = this.activity;
            Integer count = (Integer) obj;
            ContributeDailyWordsCountView contributeDailyWordsCountView = (ContributeDailyWordsCountView) editActivity.findViewById(R.id.a3r);
            // A null count hides the view with 8 (View.GONE); any number shows it with 0
            // (View.VISIBLE).
            contributeDailyWordsCountView.setVisibility(count == null ? 8 : 0);
            // Rotating the cqm child 180 degrees about Y mirrors it horizontally; this runs on
            // every change.
            contributeDailyWordsCountView.findViewById(R.id.cqm).setRotationY(180.0f);
            if (count != null) {
                contributeDailyWordsCountView.showCount(count.intValue());
            }
        } else {
            BeldaVikEditActivity editActivity = this.activity;
            WorkDetailResult.WorkDetail workDetail = (WorkDetailResult.WorkDetail) obj;
            EditViewModel editViewModel = editActivity.contributionViewModel;
            // The view model is marked dirty whenever the current tag selection does not pass the
            // identity check.
            editViewModel.isDirty = !AuthorIdentityUtils.isIdentityVerified(editViewModel.tagSelection.getValue());
            editActivity.sharedStateViewModel.editRequest = workDetail;
            // Each limit is clamped at zero before use, so -1 becomes 0 while 3000 stays 3000. The
            // static fields are shared by every instance of the activity.
            int minWords = Math.max(workDetail.episodeWordLimit, 0);
            BeldaVikEditActivity.MIN_WORD_NUMBER = minWords;
            editActivity.actionBar.setEpisodeWordLimit(minWords);
            int maxWords = Math.max(workDetail.episodeWordMaxLimit, 0);
            BeldaVikEditActivity.MAX_WORD_NUMBER = maxWords;
            editActivity.actionBar.setEpisodeWordMaxLimit(maxWords);
            int minMessages = Math.max(workDetail.dialogMessageLimit, 0);
            BeldaVikEditActivity.MIN_MESSAGE_NUMBER = minMessages;
            editActivity.actionBar.setDialogMessageLimit(minMessages);
            int maxMessages = Math.max(workDetail.dialogMessageMaxLimit, 0);
            BeldaVikEditActivity.MAX_MESSAGE_NUMBER = maxMessages;
            editActivity.actionBar.setDialogMessageMaxLimit(maxMessages);
            // Runs after all four limits are set, so the counter text reflects the new bounds with
            // the current word and message counts.
            editActivity.actionBar.updateMatcherText(editActivity.wordNumber, editActivity.getMessageCount());
            int maxWordNumber = BeldaVikEditActivity.MAX_WORD_NUMBER;
            int maxMessageNumber = BeldaVikEditActivity.MAX_MESSAGE_NUMBER;
            AdRequestConfig.Options options = new AdRequestConfig.Options();
            // The options carry the maximum word number in context and the maximum message number
            // in index to the loader.
            options.context = maxWordNumber;
            options.index = maxMessageNumber;
            AdRequestConfig adRequestConfig = editActivity.beldaVikLoader;
            Objects.requireNonNull(adRequestConfig);
            adRequestConfig.setExtras(options);
            // The counters become clickable only after the limits have arrived.
            editActivity.actionBar.setMatcherClickable(true);
            editActivity.actionBar.setWordNumberClickable(true);
        }
    }
}
