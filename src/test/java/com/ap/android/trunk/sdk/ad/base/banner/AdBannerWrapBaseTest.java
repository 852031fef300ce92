/*
 * Checks that AdBannerWrapBase.getView tries again for the ad view on a later call when the first
 * getAdView throws. The anonymous wrapper counts its calls and throws only on the first. The
 * banner helper is set before getView, and the second getView returns a group whose first child is
 * the ad view.
 */
package com.ap.android.trunk.sdk.ad.base.banner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBannerWrapBaseTest {

    /** When the ad view cannot be had at first, a later call builds the banner around it. */
    @Test
    public void aFailedFirstViewIsBuiltAgainLater() {
        APCore.setContext(ApplicationProvider.getApplicationContext());
        View ad = new View(APCore.getContext());
        int[] calls = new int[1];
        AdBannerWrapBase banner = new AdBannerWrapBase() {
            public View getAdView() throws Exception {
                // calls[0]++ == 0 is true only on the first call, so the exception is thrown
                // exactly once.
                if (calls[0]++ == 0) {
                    throw new Exception("not ready");
                }
                return ad;
            }
            public void createNetworkAd(AdCanvasSize size) { }
            public void initSdk(String appId, String appKey, DeepLinkTipsHandler tips) { }
            public void loadNetworkAd() { }
        };
        banner.setBannerHelper(new BannerLayoutHelper(APCore.getContext()));
        // The first call meets the exception, and getView gives null.
        assertNull(banner.getView());
        // The second call gets the view and returns it wrapped in a ViewGroup, with the ad view at
        // index 0.
        assertSame(ad, ((ViewGroup) banner.getView()).getChildAt(0));
    }
}
