/*
 * Checks that loadBitmapList calls its completion callback once it has tried its last key, even
 * when that key cannot be loaded. The single key is a local URL on port 1, starting at index 0
 * with an empty result list, and the callback sets a flag.
 */
package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapLoaderListTest {

    /** Once the last key has been tried, the list callback hears that loading is complete. */
    @Test
    public void lastKeyReportsCompletion() throws Exception {
        boolean[] done = new boolean[1];
        BitmapLoader.loadBitmapList(ApplicationProvider.getApplicationContext(),
                new String[]{"http://127.0.0.1:1/a.png"}, 0, new ArrayList<>(), () -> done[0] = true);
        // Up to 250 rounds of 20 ms, about five seconds, idle the main looper each time so that
        // work posted to it can run.
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }
}
