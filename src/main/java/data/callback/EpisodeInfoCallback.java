/*
 * Handles the metadata response from fetchEpisodeInfo and turns it into a second, download step. A
 * response that fails isSuccessResponse is first logged to ContributionEventLogger for NOVEL and
 * DIALOG_NOVEL sources with the request params, error code and message. With no response or no
 * data, the listener gets the raw values on the main thread; otherwise the episode data goes to
 * downloadEpisodeContent, whose Boolean outcome BooleanResultCallback turns back into a listener
 * call.
 */
package data.callback;

import com.alibaba.fastjson.JSON;

import app.comic.model.EpisodeResponse;

import app.ui.text.ContributionEventLogger;

import app.splitinstall.SplitUtils;

import app.util2.ApiRequests;

import handler.MainThread;

import java.util.Map;

import novel.NovelFormat;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public final class EpisodeInfoCallback implements ApiRequests.ResponseListener<EpisodeResponse> {
    public final boolean aiOptimized;
    public final ApiRequests.ResponseListener<EpisodeResponse> callback;
    /**
     * Holds the episode id that fetchEpisodeInfo passes in; it is forwarded to the file loader.
     */
    public final int pageIndex;
    public final Map params;
    public final CheckContentType sourceType;

    public EpisodeInfoCallback(CheckContentType checkContentType, Map map, boolean aiOptimized, int pageIndex, ApiRequests.ResponseListener<EpisodeResponse> responseListener) {
        this.sourceType = checkContentType;
        this.params = map;
        this.aiOptimized = aiOptimized;
        this.pageIndex = pageIndex;
        this.callback = responseListener;
    }

    @Override
    public void onResponse(final EpisodeResponse episodeResponse, int statusCode, Map map) {
        String errorMessage;
        if (!ApiRequests.isSuccessResponse(episodeResponse)) {
            CheckContentType novelType = CheckContentType.NOVEL;
            if (this.sourceType == novelType) {
                ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
                Map novelParams = this.params;
                SplitUtils.checkParameterNotNull(novelParams, "params");
                ContributionEventLogger eventLogger = ContributionEventLogger.INSTANCE;
                AppQualityLogger.Fields novelFields = new AppQualityLogger.Fields(); novelFields.setDescription("FetchNovelEpisodeInfoFailed");
                novelFields.setMessage(JSON.toJSONString(novelParams));
                // Error code and message are null when the response itself is null, so the event
                // still records the params.
                novelFields.setErrorCode(episodeResponse == null ? null : Integer.valueOf(episodeResponse.errorCode));
                if (episodeResponse == null) {
                    errorMessage = null;
                } else {
                    errorMessage = episodeResponse.message;
                }
                novelFields.setErrorMessage(errorMessage);
                eventLogger.submitEvent(novelFields);
            } else if (this.sourceType == CheckContentType.DIALOG_NOVEL) {
                ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
                Map dialogParams = this.params;
                SplitUtils.checkParameterNotNull(dialogParams, "params");
                ContributionEventLogger eventLogger = ContributionEventLogger.INSTANCE;
                AppQualityLogger.Fields dialogFields = new AppQualityLogger.Fields(); dialogFields.setDescription("FetchBeldaVikEpisodeInfoFailed");
                dialogFields.setMessage(JSON.toJSONString(dialogParams));
                dialogFields.setErrorCode(episodeResponse == null ? null : Integer.valueOf(episodeResponse.errorCode));
                dialogFields.setErrorMessage(episodeResponse == null ? null : episodeResponse.message);
                eventLogger.submitEvent(dialogFields);
            }
        }
        // A failed response that still carries data is logged above and then continues to the
        // download below; only a missing response or missing data stops the chain here.
        if (episodeResponse == null || episodeResponse.data == null) {
            final int code = statusCode;
            final Map responseMap = map;
            // Posting keeps delivery on the main thread, matching the download path, which also
            // reports there.
            MainThread.mainHandler.post(new Runnable() {
                public void run() {
                    EpisodeInfoCallback.this.callback.onResponse(episodeResponse, code, responseMap);
                }
            });
            return;
        }
        CheckContentType contentType = this.sourceType;
        if (this.aiOptimized) {
            // Overwriting the content type before the download makes ContentSourceFactory pick the
            // AI-optimised text source for both the URL and the stored content.
            episodeResponse.data.contentType = NovelFormat.AI_OPT_TEXT.getIntValue();
        }
        // On success the listener receives this response with statusCode and map; on failure it
        // receives null, 0 and null.
        ContributionApi.downloadEpisodeContent(episodeResponse.data, this.pageIndex, contentType, new BooleanResultCallback(this.callback, episodeResponse, statusCode, map));
    }
}
