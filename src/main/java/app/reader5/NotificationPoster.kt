/*
 * Receives a loaded image and posts the reader's background notification. Before posting, it
 * checks again that a reader page is tracked and not visible, because the state can change while
 * the image loads. The title, subtitle and image come from ReaderNotificationManager's current
 * page info. The notification goes to a low-importance channel, which is created first on Android
 * O and later. Nothing is posted when the page is gone, is visible again, has no info, or the
 * notification service is unavailable.
 */
package app.reader5

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import app.util2.AppHelper

object NotificationPoster : (Drawable) -> Unit {

    override fun invoke(drawable: Drawable) {
        // A drawable that is not a BitmapDrawable yields a null bitmap, and that null is passed on
        // as the large icon.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        NotificationTextLog
        val page = ReaderNotificationManager.activeReaderPage?.get()
        if (page != null && !page.isPageVisible) {
            val pageInfo = ReaderNotificationManager.currentPageInfo
            if (pageInfo != null) {
                val context = AppHelper.getContext()
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                if (notificationManager != null) {
                    val builder = NotificationCompat.Builder(context, "READER_NOTIFICATION_CHANNEL")

                    // Notification channels exist only from API 26. The channel is created on
                    // every post with the same id and settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "READER_NOTIFICATION_CHANNEL",
                                "READER_NOTIFICATION_CHANNEL",
                                NotificationManager.IMPORTANCE_LOW
                            ).apply {
                                setShowBadge(false)
                            }
                        )
                    }

                    val color = ContextCompat.getColor(context, R.color.po)
                    if (Build.VERSION.SDK_INT >= 24) {
                        builder.setColor(color)
                    } else {
                        builder.setColor(color)
                    }
                    // Android rejects a notification without a small icon, so none is posted then.
                    val icon = context.applicationInfo.icon
                    if (icon != 0) {
                        builder.setSmallIcon(icon)
                            .setContentTitle(pageInfo.title)
                            .setContentText(pageInfo.subtitle)
                            .setLargeIcon(bitmap)
                        // This id is the one cancelNotification cancels, so a new post replaces
                        // the earlier notification.
                        notificationManager.notify(100087, builder.build())
                    } else {
                        EventReporter.buildErrorEvent("setSmallIcon false", "notification", null)
                    }
                }
            }
        }
    }

}
