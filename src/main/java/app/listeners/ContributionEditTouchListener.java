/*
 * When a touch ends on the view, clears the editor-ready flag and brings back the quick-word
 * layout and keyboard toolbar, unless checking or input is disabled.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public final class ContributionEditTouchListener implements View.OnTouchListener {
   public final ContributionEpisodeEditActivity activity;

   public ContributionEditTouchListener(ContributionEpisodeEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      ContributionEpisodeEditActivity editActivity = this.activity;
      Objects.requireNonNull(editActivity);
      // On ACTION_UP the toolbars come back unless checking or input is disabled
      if (event.getAction() == 1) {
         editActivity.isEditorReady = false;
         if (!editActivity.isCheckingEnabled && !editActivity.isInputDisabled) {
            editActivity.toolbarAnimator.getQuickWordLayout().setVisibility(0);
         }

         // 0 is View.VISIBLE and 8 is View.GONE; unlike the quick-word layout above, the keyboard
         // toolbar is also hidden when either flag is set.
         editActivity.keyboardToolbar.setVisibility(!editActivity.isCheckingEnabled && !editActivity.isInputDisabled ? 0 : 8);
      }

      // Not consuming the event lets the view handle the touch itself as usual.
      return false;
   }
}
