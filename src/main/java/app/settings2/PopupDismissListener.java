/*
 * Restores the activity window to full opacity when a pop-up closes, through
 * DownloadOptionPopup.setWindowAlpha; a null activity is ignored.
 */
package app.settings2;

import android.app.Activity;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Activity activity;

    public PopupDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        DownloadOptionPopup.setWindowAlpha(this.activity, 1.0f);
    }
}
