package mobi.renvitec.common.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.nav.Pages;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Background playback: the player binds the keep-alive service, which goes foreground only while audio plays. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void leavingTheAppWithNothingPlayingShowsNoPlaybackNotification() {
        Application app = ApplicationProvider.getApplicationContext();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeepAliveService.class), service.onBind(null));

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        AudioPlayerManager player = AudioPlayerManager.getInstance();
        player.getPlayer(); // the player binds the service when it is first made
        shadowOf(Looper.getMainLooper()).idle();
        Intent bound = Pages.nextStartedService(KeepAliveService.class);
        service.onBind(bound); // the system hands the binding intent (with the notification config) to the service
        assertNotNull(service.config);

        page.pause().stop(); // the last page stops: the app goes to the background
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
