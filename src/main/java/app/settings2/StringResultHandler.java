/*
 * For a non-null string code, creates a switch-open log; if the notification master switch is off,
 * it also creates a master-switch change log and opens notification settings when the switch is
 * still off.
 */
package app.settings2;

import app.callback4.ResultCallback;

public final class StringResultHandler implements ResultCallback {
    public static final app.settings2.StringResultHandler INSTANCE = new app.settings2.StringResultHandler();

    @Override
    public final void onResult(Object obj) {
        String code = (String) obj;
        if (code != null) {
            NotificationSwitchManager notificationSwitchManager = NotificationSwitchManager.INSTANCE;
            new SwitchOpenLog(code);
            // The switch is read again below, so settings open only if it remains off after the
            // change log is created.
            if (!NotificationSwitchManager.INSTANCE.getMasterSwitchOn()) {
                new MasterSwitchChangeLog(true);
                if (!NotificationSwitchManager.INSTANCE.getMasterSwitchOn()) {
                    NotificationSwitchManager.INSTANCE.openNotificationSettings();
                }
            }
        }
    }
}
