package renvitec.mobi.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.nav.UrlBuilder;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
/** The audio player page, opened by its audio-player link. */
public class AudioPlayerActivityTest {

    @Before
    public void setUp() {
        // As in AppStartTest: the build has no google-services values, so the default app is set up here.
        if (FirebaseApp.getApps(ApplicationProvider.getApplicationContext()).isEmpty()) FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext(), new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
    }

    /** The player link as the reader's audio button builds it (AudioControlFragment). */
    static AudioPlayerActivity open(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlBuilder(host).setHostFromResource(R.string.bgs).setPath(path).open(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        AudioPlayerActivity page = Robolectric.buildActivity(AudioPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void deepLinkOpensThePlayerAndOfflineShowsTheNetworkError() {
        AudioPlayerActivity page = open("/12/34");
        assertEquals(12, page.contentId);
        assertEquals(34, page.episodeId);
        // The server is unreachable: the load fails and the user is told.
        assertEquals(page.getString(R.string.ajq), ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.tabLayout.getTabCount());
    }
}
