/*
 * Handles two results in the episode editor, chosen by the mode given at construction. Mode 0
 * receives the publish response: on success it broadcasts the content id locally, posts a title
 * and message over EventBus, logs the success and closes the activity; on failure it logs and
 * toasts an error message. Any other mode applies an AI punctuation result to the editor text and
 * reports it.
 */
package app.listeners;

import android.content.Intent;
import android.text.Editable;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

import app.callbacks3.BaseResponse;

import app.util2.ApiRequests;

import app.util2.StringUtils2;

import app.common.CommonUtils;

import app.ui.popup.ToastCompat;

import app.content4.TitleContentPair;

import app.contribution3.AiPunctuationViewModel;

import app.contribution3.PunctuationOptResult;

import app.ui.text.ContributionEventLogger;

import org.greenrobot.eventbus.EventBus;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ContributionPublishObserver implements Observer {
   public final int mode;
   public final ContributionEpisodeEditActivity activity;

   public ContributionPublishObserver(ContributionEpisodeEditActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {

      switch(this.mode) {
         case 0:
            ContributionEpisodeEditActivity publishActivity = this.activity;
            BaseResponse response = (BaseResponse)value;
            Objects.requireNonNull(publishActivity);
            if (ApiRequests.isSuccessResponse(response)) {
               Intent intent = new Intent();
               // Receivers of this local broadcast action read the view model's content id under
               // the key contentId; the broadcast stays inside the app process.
               intent.putExtra("contentId", publishActivity.viewModel.contentId);
               intent.setAction("NovelBroadcastsEpisodeAddedOrUpdated");
               LocalBroadcastManager.getInstance(publishActivity).sendBroadcast(intent);
               String message;
               String eventType;
               // An episode weight of 1 picks the first-episode message and event type; any other
               // weight uses the general publish pair.
               if (publishActivity.episodeWeight == 1) {
                  message = publishActivity.getString(R.string.first_episode_published);
                  eventType = "FIRST_EPISODE_PUBLISH";
               } else {
                  message = publishActivity.getString(R.string.episode_published);
                  eventType = "PUBLISH";
               }

               EventBus.getDefault().post(new TitleContentPair(eventType, message));
               CommonUtils.INSTANCE.logContributionCreateEpisode(publishActivity.getApplication(), true, "");
               // Finishing comes last, after the broadcast, the event post and the log have all
               // been sent.
               publishActivity.finish();
            } else {
               String errorMessage = CommonUtils.INSTANCE.getErrorMessage(response);
               // Falls back to a generic publish-failed text when the response gives no message,
               // so the log and the toast never carry an empty string.
               if (StringUtils2.isEmpty(errorMessage)) {
                  errorMessage = publishActivity.getString(R.string.publish_failed);
               }

               CommonUtils.INSTANCE.logContributionCreateEpisode(publishActivity.getApplication(), false, errorMessage);
               ToastCompat.makeCentered(publishActivity, errorMessage, 0).show();
            }
            break;
         default:
            ContributionEpisodeEditActivity editActivity = this.activity;
            PunctuationOptResult result = (PunctuationOptResult)value;
            Objects.requireNonNull(editActivity);
            Editable editable = editActivity.contentEditText.getEditableText();
            // Edits the live Editable in place, so the change appears in the text field directly.
            AiPunctuationViewModel.Companion.applyPunctuation(editable, result);
            // Reports the original and resulting text together with the content and episode ids;
            // the final 2 is passed as is.
            ContributionEventLogger.reportAudioToTextAiPunctuation(result.originText, result.resultText, editActivity.contentId, editActivity.episodeId, 2);
      }

   }
}
