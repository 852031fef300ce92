/*
 * Handles the server reply to an episode update sent from the edit activity. The loading dialog is
 * hidden first on both paths. On success, it logs the check counts and word count, hands the
 * result to the draft view model, posts a PUBLISH event on EventBus and finishes the activity. On
 * failure, it logs the episode as JSON together with the error code and message, reports the error
 * text, falls back to a default string when that text is empty, and shows the text in a toast.
 */
package app.contribution.role;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.util.Map;


import app.comic.model.ContentStatResponse;
import app.comic.model.EpisodeResponse;
import app.common.CommonUtils;
import requirement.RequirementsChecker;
import app.content4.TitleContentPair;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.ui.text.ContributionEventLogger;
import app.ui.text.ContributionUtils;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

import org.greenrobot.eventbus.EventBus;

public final class PublishResultCallback2 implements ApiRequests.ResponseListener {
    public final BeldaVikEditActivity activity;
    public final EpisodeResponse.EpisodeData episodeData;

    public PublishResultCallback2(BeldaVikEditActivity activity, EpisodeResponse.EpisodeData episodeData) {
        this.activity = activity;
        this.episodeData = episodeData;
    }

    @Override
    public final void onResponse(Object result, int code, Map map) {
        BeldaVikEditActivity editActivity = this.activity;
        EpisodeResponse.EpisodeData episode = this.episodeData;
        ContentStatResponse contentStatResponse = (ContentStatResponse) result;
        editActivity.hideLoadingDialog();
        if (ApiRequests.isSuccessResponse(contentStatResponse)) {
            RequirementsChecker articleDataProcessor = editActivity.requirementsChecker;
            // Reports the requirements checker's match and unused counts, together with the word
            // count of the fragment's items joined into one message text.
            ContributionEventLogger.reportBeldaVikCheck(articleDataProcessor.matchCount, articleDataProcessor.unusedCount, ContributionUtils.countWords(editActivity.joinMessageContent(editActivity.getContentFragment().getItems()).toString()));
            editActivity.draftViewModel.setPublishResult(contentStatResponse);
            CommonUtils.INSTANCE.logContributionDialogUpdateEpisode(editActivity.getApplication(), true, "");
            EventBus.getDefault().post(new TitleContentPair("PUBLISH", editActivity.getString(R.string.b_v)));
            // Returning here keeps the failure logging and the toast from running after a
            // successful finish.
            editActivity.finish();
            return;
        }
        ContributionEventLogger loggerInstance = ContributionEventLogger.INSTANCE;
        SplitUtils.checkParameterNotNull(episode, "contributionNovelEpisode");
        ContributionEventLogger contributionEventLogger = ContributionEventLogger.INSTANCE;
        AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setDescription("UpdateBeldaVikEpisodeFailed");
        fields.setMessage(JSON.toJSONString(episode));
        // A null response leaves the code and message null, so the failure is still logged with
        // the episode JSON.
        fields.setErrorCode(contentStatResponse != null ? Integer.valueOf(contentStatResponse.errorCode) : null);
        fields.setErrorMessage(contentStatResponse != null ? contentStatResponse.message : null);
        contributionEventLogger.submitEvent(fields);
        String errorMessage = CommonUtils.INSTANCE.getErrorMessage(contentStatResponse);
        EventReporter.reportString("dialog_novel_update_episode_failed", "message", errorMessage);
        // The empty-text fallback affects only the toast and the dialog log below; the report
        // above has already sent the raw, possibly empty, message.
        if (StringUtils2.isEmpty(errorMessage)) {
            errorMessage = editActivity.getString(R.string.bg4);
        }
        CommonUtils.INSTANCE.logContributionDialogUpdateEpisode(editActivity.getApplication(), false, errorMessage);
        ToastCompat.makeText(editActivity, errorMessage, 0).show();
    }
}
