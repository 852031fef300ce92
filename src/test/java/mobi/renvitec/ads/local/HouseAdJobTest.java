package mobi.renvitec.ads.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmera.app.ApiStandIn;
import com.solmera.app.NESplashActivity;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import ads.api.ApiCacheUtils;
import ads3.AdPosition;
import ads3.AdService;
import app.adconfig.AdPlaceConfig;
import app.nav.Pages;
import app.util2.ActivityTracker;
import app.util2.PrefsUtil;
import mobi.renvitec.webview.ReaderWebViewActivity;

/**
 * The app's own house ad: the ad config (api/v2/ads/configs.json) puts the own ad server
 * (api_renvitec) on the interstitial placement, with its request to api/selfads/house.json. A
 * returning user starts the app (the splash's ad request loads the config), reads an episode in
 * the web reader, which asks for its interstitial, and leaves it: the house ad's page shows the ad's
 * image, and a tap opens the ad's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HouseAdJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leavingTheWebReaderShowsTheHouseAdAndATapOpensItsLink() {
        Pages.app();
        // A returning user, installed three days ago: the ad service's consent leniency (2 days,
        // counted from its first check) has run out.
        PrefsUtil.putBoolean("SP_KEY_FCM_IS_PREFERENCE_BOY_V2", true);
        PrefsUtil.putLong("GdprRelieveStartTick", System.currentTimeMillis() / 1000 - 3 * 24 * 3600);
        ActivityTracker.getInstance().splashState = ActivityTracker.SplashState.SPLASH_NEED_CREATE;
        Robolectric.buildActivity(NESplashActivity.class).setup();
        assertTrue(api.log().toString(), Pages.waitFor(
                () -> AdPlaceConfig.getInstance().placementMap.containsKey("interstitial/admob")));

        String episode = ApiStandIn.server().url() + "/files/web/bridge.html";
        ReaderWebViewActivity reader = Robolectric.buildActivity(ReaderWebViewActivity.class,
                Pages.open("novelease://" + episode + "?h5_reader=1&content_id=101&episode_id=1011&episode_weight=1"))
                .setup().get();
        // The web engine's end of the page (Robolectric's web view loads nothing): the reader then
        // asks for its interstitial.
        shadowOf(reader.webView).getWebViewClient().onPageFinished(reader.webView, episode);
        // the house ad loaded, its image stored (the service's isBlocked answers whether the place
        // holds a loaded ad)
        AdPosition interstitial = AdPosition.Companion.getINTERSTITIAL_H5();
        assertTrue(api.log().toString(), Pages.waitFor(() -> AdService.Companion.getInstance().isBlocked(interstitial)));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/selfads/house ")));

        reader.onBackPressed();
        Intent adPage = shadowOf(reader).getNextStartedActivity();
        assertNotNull("no ad page", adPage);
        ToonLocalAdActivity page = Robolectric.buildActivity(ToonLocalAdActivity.class, adPage).setup().get();
        ViewGroup container = page.findViewById(R.id.b1l);
        SimpleDraweeView image = (SimpleDraweeView) container.getChildAt(0);
        // the ad's image, as its load stored it from the stand-in's file; the main looper's clock
        // runs on while it is decoded and set
        String stored = ApiCacheUtils.Companion.cachePathFor(ApiStandIn.server().url() + "/files/house-ad-1.png");
        assertTrue(String.valueOf(image.getController()), String.valueOf(image.getController()).contains("uri=file://" + stored + ","));
        assertTrue(Pages.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getHierarchy().hasImage();
        }));

        Pages.freshTap();
        image.performClick();
        Pages.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent link = shadowOf(page).getNextStartedActivity();
        assertNotNull("the tap opened nothing", link);
        assertEquals("novelease://contents/detail/101", String.valueOf(link.getData()));
    }
}
