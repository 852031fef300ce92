/*
 * Dismiss listener that calls setStatusText(false) on the PopupSpinner it was given whenever its
 * popup window closes.
 */
package app.authorview;

import android.widget.PopupWindow;

import renvitec.mobi.contribution.view.PopupSpinner;

 public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final PopupSpinner spinner;

   public PopupDismissListener(PopupSpinner popupSpinner) {
      spinner = popupSpinner;
   }

    @Override
   public final void onDismiss() {
      PopupSpinner spinner = this.spinner;
      spinner.setStatusText(false);
   }
}
