/*
 * Applies two editor updates chosen by the mode given at construction. Mode 0 inserts the emitted
 * string at the cursor as a centered line of its own. Any other mode, on a true flag, restarts a
 * 2-second timer for the word-count task and shows the saving-draft label in the meantime.
 */
package app.listeners;

import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public final class ContributionEditTextObserver implements Observer {
   public final int mode;
   public final ContributionEpisodeEditActivity activity;

   public ContributionEditTextObserver(ContributionEpisodeEditActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         ContributionEpisodeEditActivity insertActivity = this.activity;
         String text = (String)value;
         // Inserts the text as its own centered paragraph at the cursor
         int selectionStart = insertActivity.contentEditText.getSelectionStart();
         AlignmentSpan.Standard centerSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
         Editable editable = insertActivity.contentEditText.getEditableText();
         SpannableString spannable = new SpannableString(text);
         SpannableStringBuilder builder = new SpannableStringBuilder();
         builder.append("\n");
         builder.append(spannable);
         builder.append("\n");
         // The span skips the leading newline: for the text "Ch1" the builder holds "\nCh1\n" and
         // the span covers 1 to 4, which is only the text. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
         // typed at either edge is not centered.
         builder.setSpan(centerSpan, 1, 1 + spannable.length(), 33);
         editable.insert(selectionStart, builder);
         break;
      default:
         ContributionEpisodeEditActivity editActivity = this.activity;
         Boolean changed = (Boolean)value;
         Objects.requireNonNull(editActivity);
         // A false value leaves the timer and the label as they are; a null value fails on
         // unboxing.
         if (changed) {
            // Removing before posting debounces the task: each change pushes it another 2000 ms
            // out, so it runs once after edits stop.
            editActivity.handler.removeCallbacks(editActivity.updateWordCountTask);
            editActivity.isUpdateScheduled = true;
            editActivity.handler.postDelayed(editActivity.updateWordCountTask, 2000L);
            editActivity.counterView.setText(R.string.saving_draft);
         }
      }

   }
}
