/*
 * Checks which listener methods APAdBanner calls when its bound wrapper reports an exposure and
 * then a click. The banner gets a recording listener. bindWrapper receives an integration handler
 * and a wrapper whose constructObject keeps the BannerCallback it is handed. The test then fires
 * onAdExposed and onAdClicked on that callback and expects the listener to hear onBannerRefreshed
 * and then onBannerHidden.
 */
package com.ap.android.trunk.sdk.ad.banner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.banner.BannerCallback;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APAdBannerTest {

    /** APAdBannerView hears onBannerRefreshed as a present and onBannerHidden as a click. */
    @Test
    public void anExposureIsAPresentAndOnlyAClickIsAClick() {
        // The core context is set first, because the banner's container layout is built from
        // APCore.getContext().
        APCore.setContext(ApplicationProvider.getApplicationContext());
        List<String> heard = new ArrayList<>();
        APAdBanner banner = new APAdBanner("slot", new FrameLayout(APCore.getContext()), new APAdBanner.BannerListener() {
            public void onBannerHidden() { heard.add("click"); }
            public void onBannerFailed(int errorCode, String errorMsg) { }
            public void onBannerPaused() { }
            public void onBannerRefreshed() { heard.add("present"); }
        });
        BannerCallback[] callback = new BannerCallback[1];
        APADIntegrationHandler handler = new APADIntegrationHandler("r", "slot", "banner", new HashMap<>(), null);
        banner.bindWrapper(handler, new AdBannerWrapBase() {
            public View getAdView() { return null; }
            public void createNetworkAd(AdCanvasSize size) { }
            public void initSdk(String appId, String appKey, DeepLinkTipsHandler tips) { }
            public void loadNetworkAd() { }
            // Only constructObject does anything: it captures the callback the banner passes in
            // during bindWrapper, which the calls below depend on.
            public void constructObject(APADIntegrationHandler h, AdCanvasSize size, BannerCallback listener) { callback[0] = listener; }
        });
        // The callback is called directly in place of ad network events, exposure first and click
        // second.
        callback[0].onAdExposed(handler);
        callback[0].onAdClicked(handler);
        // The order matters: the exposure must arrive as "present" before the click arrives as
        // "click".
        assertEquals(List.of("present", "click"), heard);
    }
}
