package mobi.renvitec.common.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util2.PrefsUtil;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.im.InApp;

/** A push as FCM hands it to the app's messaging service, and a new push token. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    final List<Bundle> shown = new ArrayList<>();
    RenvitecFirebaseMessagingService service;

    @Before
    public void setUp() {
        InApp.running();
        EventReporter.listeners.add((context, name, bundle, extras) -> {
            if (name.equals("push_show")) shown.add(bundle);
        });
        service = Robolectric.buildService(RenvitecFirebaseMessagingService.class).create().get();
    }

    @Test
    public void aTypedPushIsReportedAsShownAndAnUntypedOneIsNot() {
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
        service.onNewToken("token-2");
        assertEquals("token-1", PrefsUtil.getFcmToken(service));
    }
}
