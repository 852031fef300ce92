/*
 * Serves two LiveData streams of the episode editor, chosen by the mode given at construction.
 * Mode 0 runs when the match list changes: unless input is disabled, it refreshes the activity's
 * matchers from the pending matches or hides the card when there are none, and once a refresh
 * leaves the list empty it deletes the stored items on a background coroutine. Any other mode
 * shows the counter view with the emitted string.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ui.text.DeleteErrorCorrectionItemCoroutineKt;

public final class ContributionEditListObserver implements Observer {
   /**
    * 0 selects the match-list branch and every other value selects the counter-text branch, so the
    * mode must match the type the observed LiveData emits or the cast fails.
    */
   public final int mode;
   public final ContributionEpisodeEditActivity activity;

   public ContributionEditListObserver(ContributionEpisodeEditActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         ContributionEpisodeEditActivity editActivity = this.activity;
         ArrayList list = (ArrayList)value;
         if (!editActivity.isInputDisabled) {
            List items = editActivity.viewModel.markdownProcessor.pendingMatches;
            if (items != null && !items.isEmpty()) {
               editActivity.refreshMatchers();
               // Refreshing may consume the items; drop the stored ones once none are left
               if (items.isEmpty()) {
                  // Copied into locals so the coroutine uses the ids as they were at launch, even
                  // if the activity fields change later.
                  long contentId = editActivity.contentId;
                  long draftId = editActivity.draftId;
                  // A fresh scope on the IO dispatcher, so the deletion runs off the main thread
                  // and is not cancelled along with the activity.
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentId, draftId, (Continuation) continuation));
               }
            } else {
               // With no pending items, the proofreading card is hidden instead of refreshing
               // matchers.
               editActivity.keyboardListener.hide();
            }
         }
         break;
      default:
         ContributionEpisodeEditActivity textActivity = this.activity;
         String text = (String)value;
         // 0 is View.VISIBLE, so the counter shows whenever a string arrives.
         textActivity.counterView.setVisibility(0);
         textActivity.counterView.setText(text);
      }

   }
}
