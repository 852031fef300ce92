/*
 * Handles the server's answer to updating a novel episode. A failed or null response goes to
 * ContributionEventLogger.reportUpdateEpisodeFailed with the request data. A success reports the
 * processor's match and unused counts together with the word count of the submitted text. On both
 * paths the response, null included, is then handed to the callback.
 */
package callbacks;

import app.ui.text.ContributionEventLogger;
import app.ui.text.ContributionUtils;

import app.util2.ApiRequests;

import java.util.Map;

import app.comic.model.ContentStatResponse;

import app.fiction.model.ContentInfo;

import app.content3.ArticleDataProcessor;

public final class NovelEpisodeCallback implements ApiRequests.ResponseListener {

    public final ContentInfo requestData;
    public final ArticleDataProcessor processor;
    public final String novelContent;
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public final void onResponse(Object resp, int statusCode, Map headers) {
        final ContentInfo requestData = this.requestData;
        final ArticleDataProcessor processor = this.processor;
        final String novelContent = this.novelContent;
        final kotlin.jvm.functions.Function1 callback = this.callback;
        final ContentStatResponse response = (ContentStatResponse) resp;
        if (!ApiRequests.isSuccessResponse(response)) {
            ContributionEventLogger.reportUpdateEpisodeFailed(requestData, response);
        } else {
            // The counts are read from the processor when the response arrives, not when the
            // request was sent.
            ContributionEventLogger.reportNovelCheck(processor.matchCount, processor.unusedCount, ContributionUtils.countWords(novelContent));
        }

        // The callback's return value is ignored.
        callback.invoke(response);
    }

    public NovelEpisodeCallback(ContentInfo requestData, ArticleDataProcessor processor, String novelContent, kotlin.jvm.functions.Function1 callback) {
        this.requestData = requestData;
        this.processor = processor;
        this.novelContent = novelContent;
        this.callback = callback;
    }
}
