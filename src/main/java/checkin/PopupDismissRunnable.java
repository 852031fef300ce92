/*
 * Closes the check-in popup when run; CheckInCallback posts it with a two-second delay.
 */
package checkin;

import android.widget.PopupWindow;

public class PopupDismissRunnable implements Runnable {
    public final PopupWindow popupWindow;

    public PopupDismissRunnable(CheckInCallback cb, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        popupWindow.dismiss();
    }
}
