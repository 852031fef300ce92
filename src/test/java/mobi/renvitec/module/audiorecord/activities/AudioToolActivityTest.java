package mobi.renvitec.module.audiorecord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The record tool, opened by its audio-record link with the key of a saved record (RecordActivityLauncher). */
@RunWith(RobolectricTestRunner.class)
public class AudioToolActivityTest {

    @Before
    public void setUp() {
        // The count of live record pages is process-wide, and the pages are not destroyed (see open).
        AudioSimpleToolActivity.instanceCount = 0;
    }

    AudioToolActivity open(String key) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("key", key);
        extras.putString("requestCode", "100");
        UrlHandlerRouter.getInstance().openUrlWithCallback(host, Router.buildUrlFromResource(R.string.bgw, extras), null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        // Not destroyed afterwards: its release needs the app's native webrtc library.
        AudioToolActivity page = Robolectric.buildActivity(AudioToolActivity.class, started.intent).setup().get();
        // The record is read on a background thread and its views are set up on the main thread.
        for (int i = 0; i < 100 && page.contentPager == null && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    static void save(String key) throws Exception {
        AudioRecordModel record = new AudioRecordModel();
        record.taskId = key;
        record.note = "record_task";
        Thread save = new Thread(() -> AudioCacheManager.getInstance().saveRecord(record));
        save.start();
        save.join();
    }

    @Test
    public void savedRecordOpensTheRecorderOnTheVoicePageWithNoMusic() throws Exception {
        save("rec-1");

        AudioToolActivity page = open("rec-1");
        assertFalse(page.isFinishing());
        // The recorder's controls are set up (the microphone itself needs the app's native library).
        assertTrue(page.recordButton.hasOnClickListeners());
        assertEquals(1, page.contentPager.getCurrentItem());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    /**
     * With the microphone and the media permissions (Android 13's form of storage) granted, a tap on
     * record asks for nothing and goes to the recorder. Its noise-suppressing microphone recorder
     * is made with the native webrtc library, which the host lacks: none was made, and the tap
     * stops on it.
     */
    @Test
    public void withItsPermissionsGrantedATapOnRecordGoesToTheRecorder() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        save("rec-2");
        AudioToolActivity page = open("rec-2");
        assertNull(page.pcmRecorder);
        // A new user's first taps go through the record tutorial that covers the page: three steps.
        View tutorial = page.findViewById(R.id.c6r);
        for (int step = 0; step < 3; step++) {
            GenreDetailJobTest.touch(tutorial);
        }
        assertThrows(NullPointerException.class, () -> GenreDetailJobTest.touch(page.recordButton));
        assertNull(shadowOf(page).getLastRequestedPermission());
    }
}
