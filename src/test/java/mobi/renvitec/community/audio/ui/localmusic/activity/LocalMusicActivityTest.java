package mobi.renvitec.community.audio.ui.localmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device-music picker that the background-music list opens (BgmSelectListener). */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest {

    @Test
    public void aDeviceWithoutMusicShowsTheNoDataView() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Storage, which from Android 13 is granted as the media pair.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        LocalMusicActivity page = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        // The scan runs in a coroutine; its empty answer asks for the no-data view.
        for (int i = 0; i < 100 && page.emptyView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.emptyView);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }
}
