/*
 * Click listener that dismisses the given StickyInfoDialog; that dialog's close view uses it.
 */
package feed;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
   public final StickyInfoDialog dialog;

   public DismissClickListener(StickyInfoDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
