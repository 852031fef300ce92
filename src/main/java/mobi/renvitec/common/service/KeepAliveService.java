/*
 * Service that can promote itself to the foreground with a notification. A KeepAliveConfig arrives
 * as the "PARAM_FOR_SERVICE" serializable extra of a bind or start intent; while config is null,
 * toggle events are ignored. The service listens on the default EventBus from onCreate to
 * onDestroy, and ToggleState events switch foreground on or off, the on case being gated on audio
 * playback when a callback is set. Removing the app's task stops foreground, stops the service and
 * kills the whole process.
 */
package mobi.renvitec.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import app.callback3.MultiCallbackHandler;

import java.io.Serializable;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import model.state.ToggleState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一个常驻前台的服务
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class KeepAliveService extends Service {

    // Holds the config from the latest bind or start intent that carried one; intents without it
    // keep the previous value.
    public KeepAliveConfig config;
    // When set, receiveBackgroundEvent casts it to MultiCallbackHandler and reads its target as an
    // AudioPlayerManager, so only an object of that shape may be assigned here.
    public KeepAliveCallback callback;
    // 标记是否开启了前台服务
    public boolean foreground;

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("PARAM_FOR_SERVICE");
            if (serializable instanceof KeepAliveConfig) {
                config = (KeepAliveConfig) serializable;
            }
        }
        // Every bind gets a fresh LocalBinder, and all of them return this same service.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        toString();
        // Paired with the unregister in onDestroy, so the bus keeps no reference after the service
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("PARAM_FOR_SERVICE");
            if (serializable instanceof KeepAliveConfig) {
                config = (KeepAliveConfig) serializable;
            }
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Foreground and the notification are stopped before the process is killed, because no
        // code runs after killProcess.
        stopForegroundService(true);
        stopSelf();
        Process.killProcess(Process.myPid());
    }

    @Subscribe
    public void receiveBackgroundEvent(ToggleState event) {
        // With no config, both enable and disable events are ignored.
        if (config == null) {
            return;
        }
        // An enabled event with no callback always starts the notification; a disabled event stops
        // foreground and clears the flag.
        if (event.enabled) {
            KeepAliveCallback callback = this.callback;
            if (callback != null) {
                AudioPlayerManager player = (AudioPlayerManager) ((MultiCallbackHandler) callback).target;
                // 只有正在播放音频时才开启前台服务
                if (!(player.getPlayer().isPlaying() && !TextUtils.isEmpty(player.currentUrl))) {
                    // Skipped when nothing is playing or currentUrl is empty.
                    return;
                }
            }
            startForegroundNotification();
        } else {
            stopForegroundService(true);
            foreground = false;
        }
    }

    /***
     * 显示通知，开启前台服务
     */
    public void startForegroundNotification() {
        // Channel id and channel name are both the class's simple name. Notification id 1201 is
        // fixed, so repeated calls replace the same notification.
        Notification notification = null;
        if (config != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, KeepAliveService.class.getSimpleName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(KeepAliveService.class.getSimpleName(), KeepAliveService.class.getSimpleName(),
                        NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            // A transparent small icon is tinted with colorRes; otherwise iconRes is used
            // untinted.
            if (config.supportTransparentIcon) {
                notificationBuilder.setSmallIcon(config.transparentIconRes);
                notificationBuilder.setColor(getResources().getColor(config.colorRes));
            } else {
                notificationBuilder.setSmallIcon(config.iconRes);
            }
            notificationBuilder.setChannelId(KeepAliveService.class.getSimpleName());
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setContentTitle(config.title);
            notificationBuilder.setContentText(config.subTitle);
            //点击通知，自动移除通知
            notificationBuilder.setAutoCancel(true);
            // A largeIconRes of 0 means no large icon.
            if (config.largeIconRes > 0) {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), config.largeIconRes));
            }
            // Below API 23 the pending intent cancels any earlier one; from 23 it is immutable and
            // updates the existing one under request code 1.
            int flags = PendingIntent.FLAG_CANCEL_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    1, new Intent(this, DummyActivity.class), flags);
            notificationBuilder.setContentIntent(contentIntent);
            notification = notificationBuilder.build();
        }
        // 开启前台服务
        startForeground(1201, notification);
        foreground = true;
    }

    /**
     * 停止前台服务
     */
    public void stopForegroundService(boolean removeNotification) {
        stopForeground(true);
    }

    // Serializable so it can travel as an intent extra; the int fields are Android resource ids.
    public static class KeepAliveConfig implements Serializable {
        public String title;
        public String subTitle;
        @DrawableRes
        public int iconRes;
        @DrawableRes
        public int largeIconRes;
        public boolean supportTransparentIcon;
        @DrawableRes
        public int transparentIconRes;
        @ColorRes
        public int colorRes;
    }

    public interface KeepAliveCallback {
    }

    // Works only for clients in the same process, since getService hands back the service object
    // itself.
    public class LocalBinder extends Binder {
        public KeepAliveService getService() {
            return KeepAliveService.this;
        }
    }
}
