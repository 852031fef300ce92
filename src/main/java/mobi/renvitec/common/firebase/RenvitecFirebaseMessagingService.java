/*
 * Receives Firebase Cloud Messaging pushes and keeps the device's push token registered with the
 * app's server. initPushToken uses the token cached in preferences when there is one; otherwise it
 * asks Firebase for a token and handles the answer asynchronously in ActionCallback. onNewToken
 * also feeds registerPushToken, which stores the token and posts it, with the
 * notification-permission status, to /api/fcm/register, throttled by the shared static
 * lastRegisterTime. Incoming messages that carry a "type" data field go to an optional
 * PushRegistry callback and are reported as a "push_show" event.
 */
package mobi.renvitec.common.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.callback.ActionCallback;

import app.error.ArgsMessage;


import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.common.event.EventReporter;

import push.PushRegistry;

/**
 * 用来接收FCM分发的消息
 */
public class RenvitecFirebaseMessagingService extends FirebaseMessagingService {
    public static final int FLAGS = 0;
    /**
     * Wall-clock milliseconds of the last accepted registration; starting at 0 means the first
     * call always passes the one-second throttle.
     */
    public static long lastRegisterTime = 0;

    /**
     * A null context does nothing. The PushRegistry context callback runs whichever token branch
     * was taken, and it gets the context as passed, not the application context.
     */
    public static void initPushToken(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        String fcmToken = PrefsUtil.getFcmToken(applicationContext);
        if (TextUtils.isEmpty(fcmToken)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ActionCallback(applicationContext, 8));
        } else {
            registerPushToken(applicationContext, fcmToken);
        }
        Function1<? super Context, ?> callback = PushRegistry.contextCallbacks.value;
        if (callback != null) {
            callback.invoke(context);
        }
    }

    /**
     * Empty tokens are ignored. A call within 1000 ms of the last accepted one is dropped: with
     * lastRegisterTime 5000 and now 5600, the difference is 600, so it returns. The timestamp is
     * set before the request is sent, so a failed post still blocks retries for that second.
     */
    public static void registerPushToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastRegisterTime < 1000) {
            return;
        }
        lastRegisterTime = now;
        new ArgsMessage(new Object[]{context});
        PrefsUtil.putString("FCM_TOKEN", token);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("push_token", token);
        NotificationManagerCompat notification = NotificationManagerCompat
                .from(AppHelper.getApplication());
        // The server gets "1" when the app may show notifications and "-1" when they are blocked.
        postParams.put("status", notification.areNotificationsEnabled() ? "1" : "-1");
        ApiRequests.postWithParams("/api/fcm/register", null, postParams,
                // Nothing here reads the registration's answer.
                (ApiRequests.ResponseListener<JSONObject>) (result, status, headers) -> { }, JSONObject.class);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> rawData = remoteMessage.getData();
        String type = rawData.get("type");
        // Messages without a "type" key are dropped: no callback runs and no event is reported.
        if (type == null) {
            return;
        }
        Function1<? super Map<String, String>, ?> callback = PushRegistry.extraCallbacks.value;
        if (callback != null) {
            callback.invoke(rawData);
        }
        Bundle bundle = new Bundle();
        // A message without "check_data" stores null under that key.
        bundle.putString("check_data", rawData.get("check_data"));
        bundle.putString("type", type);
        EventReporter.report(AppHelper.getApplication(), "push_show", bundle);
    }

    @Override
    public void onNewToken(String token) {
        registerPushToken(getApplicationContext(), token);
    }
}
