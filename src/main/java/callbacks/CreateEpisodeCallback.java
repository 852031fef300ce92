/*
 * Handles the server's answer to creating a novel episode. A failed or null response is logged as
 * a "CreateNovelEpisodeFailed" quality event carrying the request serialized to JSON and any error
 * code and message. A success instead reports the processor's match and unused counts together
 * with the word count of the submitted text. On both paths the response, which may be null, is
 * then passed to the callback.
 */
package callbacks;

import com.alibaba.fastjson.JSON;

import app.ui.text.ContributionEventLogger;
import app.ui.text.ContributionUtils;

import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

import app.comic.model.ContentStatResponse;

import app.fiction.model.ContentInfo;

import app.content3.ArticleDataProcessor;

public final class CreateEpisodeCallback implements ApiRequests.ResponseListener {

    public final ContentInfo requestData;
    public final ArticleDataProcessor processor;
    public final String novelContent;
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public final void onResponse(Object result, int code, Map headers) {
      ContentInfo requestData = this.requestData;
      ArticleDataProcessor processor = this.processor;
      String novelContent = this.novelContent;
      kotlin.jvm.functions.Function1 callback = this.callback;
      ContentStatResponse response = (ContentStatResponse) result;
      if (!ApiRequests.isSuccessResponse(response)) {
         ContributionEventLogger instance = ContributionEventLogger.INSTANCE;
         ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
         AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setDescription("CreateNovelEpisodeFailed");
         fields.setMessage(JSON.toJSONString(requestData));
         // A null response leaves both error code and message null instead of throwing.
         fields.setErrorCode(response != null ? Integer.valueOf(response.errorCode) : null);
         fields.setErrorMessage(response != null ? response.message : null);
         logger.submitEvent(fields);
      } else {
         // The counts are read from the processor when the response arrives, not when the request
         // was built.
         ContributionEventLogger.reportNovelCheck(processor.matchCount, processor.unusedCount, ContributionUtils.countWords(novelContent));
      }

      // Runs after logging on both paths, so the caller gets the response even when it is null or
      // an error.
      callback.invoke(response);
   }

    public CreateEpisodeCallback(ContentInfo requestData, ArticleDataProcessor processor, String novelContent, kotlin.jvm.functions.Function1 callback) {
        this.requestData = requestData;
        this.processor = processor;
        this.novelContent = novelContent;
        this.callback = callback;
    }
}
