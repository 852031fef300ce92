/*
 * Observes the bitmap Single and posts a notification from the push payload on the "message"
 * channel. With a bitmap, a custom layout shows the title, content and image; otherwise a standard
 * notification shows title and content with a big-text style. Each notification uses id 2, so a
 * new one replaces the one before it. After posting, the extras map is copied into a Bundle and
 * reported as a "show_fms_notification" event. onError does nothing, so a failed image fetch posts
 * no notification and reports no event.
 */
package app.push;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.toon.novel.ease.R;

import app.util2.AppContext;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import mobi.renvitec.common.event.EventReporter;



public class NotificationImageCallback implements SingleObserver {
    public final Context context;
    public final Map extras;
    public final PushPayload payload;

    public NotificationImageCallback(PushPayload pushPayload, Context context, Map map) {
        this.payload = pushPayload;
        this.context = context;
        this.extras = map;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object obj) {
        Context context = this.context;
        Bitmap bitmap = (Bitmap) obj;
        PushPayload pushPayload = this.payload;
        Map map = this.extras;
        Objects.requireNonNull(pushPayload);
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "message");
        builder.setSmallIcon(context.getApplicationInfo().icon);
        if (Build.VERSION.SDK_INT >= 26) {
            // 4 is IMPORTANCE_HIGH; channels exist only from API 26, so the call is skipped on
            // older versions.
            notificationManager.createNotificationChannel(new NotificationChannel("message", "message", 4));
        }
        builder.setChannelId("message");
        // 1 is VISIBILITY_PUBLIC, -1 is DEFAULT_ALL for sound, vibration and lights, and 2 is
        // PRIORITY_MAX, which older versions use in place of channel importance.
        builder.setVisibility(1);
        builder.setDefaults(-1);
        builder.setPriority(2);
        builder.setAutoCancel(true);
        builder.setSmallIcon(context.getApplicationInfo().icon);
        // With no link, no content intent is set and tapping opens nothing.
        if (pushPayload.link != null) {
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 23+, FLAG_UPDATE_CURRENT otherwise
            builder.setContentIntent(PendingIntent.getActivity(context, 1, new Intent("android.intent.action.VIEW", Uri.parse(pushPayload.link)), Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728));
        }
        if (bitmap != null) {
            RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.agi);
            remoteViews.setTextViewText(R.id.titleTextView, pushPayload.title);
            remoteViews.setTextViewText(R.id.z9, pushPayload.content);
            builder.setContent(remoteViews);
            remoteViews.setImageViewBitmap(R.id.aq1, bitmap);
            // Posted under the fixed id 2, so it replaces any notification already shown by this
            // code.
            notificationManager.notify(2, builder.build());
        } else {
            builder.setTicker(pushPayload.title);
            builder.setContentTitle(pushPayload.title);
            builder.setContentText(pushPayload.content);
            builder.setWhen(System.currentTimeMillis());
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushPayload.content));
            notificationManager.notify(2, builder.build());
        }
        Bundle bundle = new Bundle();
        // Each value is cast to String; the map is expected to hold only string values.
        for (String str : (Set<String>) map.keySet()) {
            bundle.putString(str, (String) map.get(str));
        }
        EventReporter.report(AppContext.INSTANCE.getApplication(), "show_fms_notification", bundle);
    }

    @Override
    public void onError(Throwable th) {

    }
}
