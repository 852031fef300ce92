/*
 * Observer for the episode edit screen with two behaviours chosen by case index. Case 0 handles
 * the publish response. On success it posts a TitleContentPair on the default EventBus, logs a
 * successful update and finishes; the pair is typed FIRST_EPISODE_PUBLISH when episodeWeight is 1
 * and PUBLISH otherwise. On failure it logs and shows the server error or a fallback, and leaves
 * the screen open. Other indexes forward an Integer step to novelEditViewModel.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.comic.model.ContentStatResponse;
import app.content4.TitleContentPair;
import app.common.CommonUtils;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.ui.popup.ToastCompat;

public final class EpisodeEditPublishObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditPublishObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String message;
        String type;
        switch (this.$case_index) {
            case 0: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                ContentStatResponse contentStatResponse = (ContentStatResponse) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                // isSuccessResponse decides the branch, and any response it rejects takes the
                // failure path below.
                if (ApiRequests.isSuccessResponse(contentStatResponse)) {
                    // Example: episodeWeight 1 gives resource a6_ with type FIRST_EPISODE_PUBLISH,
                    // while 2 or any other value gives b_v with PUBLISH.
                    if (contributionEpisodeEditActivity.episodeWeight == 1) {
                        message = contributionEpisodeEditActivity.getString(R.string.a6_);
                        type = "FIRST_EPISODE_PUBLISH";
                    } else {
                        message = contributionEpisodeEditActivity.getString(R.string.b_v);
                        type = "PUBLISH";
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TitleContentPair(type, message));
                    // The success log carries an empty message.
                    CommonUtils.INSTANCE.logContributionUpdateEpisode(contributionEpisodeEditActivity.getApplication(), true, "");
                    contributionEpisodeEditActivity.finish();
                    return;
                }
                // The error text is resolved before logging, so the log and the toast carry the
                // same message, including the bg4 fallback.
                String errorMessage = CommonUtils.INSTANCE.getErrorMessage(contentStatResponse);
                if (StringUtils2.isEmpty(errorMessage)) {
                    errorMessage = contributionEpisodeEditActivity.getString(R.string.bg4);
                }
                CommonUtils.INSTANCE.logContributionUpdateEpisode(contributionEpisodeEditActivity.getApplication(), false, errorMessage);
                ToastCompat.makeCentered(contributionEpisodeEditActivity, errorMessage, 0).show();
                return;
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                Integer num = (Integer) obj;
                // Stored as received; the step is an int, so a null would throw on unboxing.
                contributionEpisodeEditActivity.novelEditViewModel.setCurrentStep(num);
                return;
            }
        }
    }
}
