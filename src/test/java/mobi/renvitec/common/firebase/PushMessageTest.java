/*
 * Drives RenvitecFirebaseMessagingService directly, as FCM would, with the ApiStandIn server
 * running. Before each test, setUp marks the app as running through InApp, adds an EventReporter
 * listener that collects each push_show bundle into shown, and builds the service. The tests check
 * three things: only a push carrying a type is reported as shown, a token sent right after another
 * is not stored, and an alert push posts notification 2 with its fetched image and a tap that
 * opens its link.
 */
package mobi.renvitec.common.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import com.google.firebase.messaging.RemoteMessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solmera.app.ApiStandIn;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.util2.PrefsUtil;
import mobi.renvitec.common.event.EventReporter;
import app.nav.Pages;
import mobi.renvitec.im.InApp;
import mobi.renvitec.webview.WebViewActivity;

import static org.robolectric.Shadows.shadowOf;

/** A push as FCM hands it to the app's messaging service, and a new push token. */
/* Native graphics: the notification's image is decoded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    final List<Bundle> shown = new ArrayList<>();
    RenvitecFirebaseMessagingService service;

    @Before
    public void setUp() {
        InApp.running();
        // JUnit creates a new instance for each test, so shown starts empty in every test, and
        // only push_show events are kept.
        EventReporter.listeners.add((context, name, bundle, extras) -> {
            if (name.equals("push_show")) shown.add(bundle);
        });
        service = Robolectric.buildService(RenvitecFirebaseMessagingService.class).create().get();
    }

    @Test
    public void aTypedPushIsReportedAsShownAndAnUntypedOneIsNot() {
        // This first push has only a title, so no push_show is reported. The second carries type
        // and check_data, and the reported bundle holds both values as sent.
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("title", "no type").build());
        assertTrue(shown.isEmpty());

        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("type", "chat").addData("check_data", "c1").build());
        assertEquals(1, shown.size());
        assertEquals("chat", shown.get(0).getString("type"));
        assertEquals("c1", shown.get(0).getString("check_data"));
    }

    @Test
    public void aNewTokenIsStoredButOneWithinASecondOfItIsDropped() {
        service.onNewToken("token-1");
        assertEquals("token-1", PrefsUtil.getFcmToken(service));
        // token-2 arrives right after token-1 and is not stored, so the stored token is still
        // token-1.
        service.onNewToken("token-2");
        assertEquals("token-1", PrefsUtil.getFcmToken(service));
    }

    /** A message that asks for an alert shows a notification with its image; a tap opens its link. */
    @Test
    public void anAlertPushShowsANotificationWhoseTapOpensItsLink() throws Exception {
        String page = ApiStandIn.server().url() + "/files/web/bridge.html";
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("type", "sync_message").addData("need_alert", "1")
                .addData("title", "New episode").addData("description", "Test Novel has a new episode")
                .addData("image_url", ApiStandIn.server().url() + "/files/push-101.png")
                .addData("prevPage", "novelease://" + page).build());
        NotificationManager notifications = (NotificationManager) Pages.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Pages.waitFor(() -> shadowOf(notifications).getNotification(2) != null));
        Notification shown = shadowOf(notifications).getNotification(2);
        assertTrue(api.log().toString().contains("GET /files/push-101.png"));
        // Its layout as the notification shade inflates it: the title and text beside the picture.
        View content = shown.contentView.apply(Pages.app(), new FrameLayout(Pages.app()));
        // A non-null drawable on aq1 shows that the fetched image was set beside the title and
        // description.
        assertEquals("New episode", ((TextView) content.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Test Novel has a new episode", ((TextView) content.findViewById(R.id.z9)).getText().toString());
        assertNotNull(((ImageView) content.findViewById(R.id.aq1)).getDrawable());

        shown.contentIntent.send();
        Intent opened = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(),
                Pages.app().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
    }
}
