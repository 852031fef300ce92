/*
 * An anonymous BaseCutoutHelper that reports no cutout and zero height is applied to a set-up
 * Activity through its three WithCallback methods, all sharing one counting callback, and the
 * count must reach exactly three.
 */
package com.ap.android.trunk.sdk.core.utils.immersive.cutout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseCutoutHelperCallbackTest {

    /** Each apply-with-callback tells the callback it is ready. */
    @Test
    public void applyWithCallbackCallsOnReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseCutoutHelper helper = new BaseCutoutHelper() {
            public boolean hasCutout(Window window) { return false; }
            public int getCutoutHeight(Window window) { return 0; }
        };
        // A one-element array is used because the lambda cannot assign a captured local.
        int[] ready = new int[1];
        ImmersiveCallback callback = () -> ready[0]++;
        helper.applyOnStartWithCallback(activity, callback);
        helper.applyFullScreenWithCallback(activity, callback);
        helper.applyLayoutWithCallback(activity, callback);
        assertEquals(3, ready[0]);
    }
}
