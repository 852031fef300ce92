/*
 * Checks that pausing the native video view reports the played fraction, the current position over
 * the duration, to onVideoPause. The callback stores the position it hears. The view's media
 * player is replaced with a subclass that returns fixed times, and the skip status is set before
 * pause is called.
 */
package com.ap.android.trunk.sdk.ad.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.MediaPlayer;

import androidx.test.core.app.ApplicationProvider;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeVideoTextureViewTest {

    /** Pausing halfway through a video tells the listener it paused at half of it. */
    @Test
    public void pauseMidwayReportsTheFractionPlayed() {
        // A one-element array holds the position the anonymous callback hears.
        double[] heard = new double[1];
        NativeVideoTextureView view = new NativeVideoTextureView(ApplicationProvider.getApplicationContext(), null, null,
                new NativeVideoCallback() {
                    public void onVideoStart(APINativeBase ad, ViewLayoutInfo info) { }
                    public void onVideoPause(APINativeBase ad, ViewLayoutInfo info, double position) { heard[0] = position; }
                    public void onVideoResume(APINativeBase ad, ViewLayoutInfo info, double position) { }
                    public void onVideoProgress(APINativeBase ad, int duration, int position) { }
                    public void onVideoComplete(APINativeBase ad) { }
                    public void onVideoError(APINativeBase ad, String message) { }
                });
        view.setSkipStatus(true);
        // The MediaPlayer subclass reports 5000 ms played of 10000 ms, and its pause does nothing.
        view.mediaPlayer = new MediaPlayer() {
            public int getCurrentPosition() { return 5000; }
            public int getDuration() { return 10000; }
            public void pause() { }
        };
        view.pause();
        // 5000 / 10000 gives 0.5, checked within 1e-9.
        assertEquals(0.5, heard[0], 1e-9);
    }
}
