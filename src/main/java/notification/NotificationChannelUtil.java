/*
 * Reports whether a notification channel is usable: a channel that does not exist counts as not
 * blocked, and an existing channel is blocked only when its importance is 0 (none).
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public class NotificationChannelUtil {
    public static boolean isChannelNotBlocked(NotificationManager notificationManager, String str) {
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(str);
        return notificationChannel == null || notificationChannel.getImportance() != 0;
    }
}
