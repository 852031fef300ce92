/*
 * Restores full window opacity on the activity when a popup is dismissed, by passing 1.0 to
 * VideoQualityPopup.setWindowAlpha.
 */
package app.settings2;

import android.app.Activity;
import android.widget.PopupWindow;

public class DismissAlphaListener implements PopupWindow.OnDismissListener {
    public final Activity activity;

    public DismissAlphaListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        VideoQualityPopup.setWindowAlpha(this.activity , 1.0f);
    }
}
