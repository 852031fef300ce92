/*
 * Drives two kinds of feedback in the episode editor, chosen by the mode passed at construction.
 * Mode 0 maps an integer loading state to showing or hiding the base page's loading dialog, and
 * any other mode shows a non-empty string as a centered custom toast.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

import belnotra.BasePageActivity;

import app.ui.popup.ToastCompat;

public final class ContributionEditObserver implements Observer {
   public final int mode;
   public final ContributionEpisodeEditActivity activity;

   public ContributionEditObserver(ContributionEpisodeEditActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         BasePageActivity page = this.activity;
         // A null emission fails on unboxing below; 0 means idle, and any other value is handed to
         // the dialog as its state.
         Integer loadingState = (Integer)value;
         Objects.requireNonNull(page);
         if (loadingState.intValue() != 0) {
            page.showLoadingDialog(true, loadingState.intValue());
         } else {
            page.hideLoadingDialog();
         }
         break;
      default:
         ContributionEpisodeEditActivity editActivity = this.activity;
         String content = (String)value;
         Objects.requireNonNull(editActivity);
         // A null or empty message shows nothing.
         if (!TextUtils.isEmpty(content)) {
            // Centered toast with a custom layout showing the message
            ToastCompat toast = new ToastCompat(editActivity);
            // 17 is Gravity.CENTER, with no x or y offset.
            toast.setGravity(17, 0, 0);
            View view = LayoutInflater.from(editActivity).inflate(R.layout.custom_toast, null);
            ((TextView)view.findViewById(R.id.toast_text)).setText(content);
            // 0 is the short toast duration.
            toast.setDuration(0);
            toast.setView(view);
            toast.show();
         }
      }

   }
}
