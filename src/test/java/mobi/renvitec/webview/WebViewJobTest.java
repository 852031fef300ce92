package mobi.renvitec.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.solmera.app.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.DeepLink;
import app.nav.Pages;
import app.util2.ConfigUtil;

@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A web page of the stand-in, which the start config's JS-SDK whitelist names, loads in the
     * in-app web page, and its script's bridge call reaches the API and answers back to the page.
     */
    @Test
    public void aWhitelistedPageLoadsAndItsBridgeCallIsAnswered() {
        Pages.app();
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null) != null));
        String url = ApiStandIn.server().url() + "/files/web/bridge.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://" + url)).setup().get();
        Pages.idleFor(100);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertNotNull("bridge", page.jsBridge);

        // The page's script: AndroidInvoker.call('apiGet', '7', encodeURIComponent(JSON.stringify(...)))
        page.jsBridge.call("apiGet", "7",
                Uri.encode("{\"path\":\"/api/content/getContentShareText\",\"params\":{\"content_id\":\"101\"}}"));
        assertTrue(Pages.waitFor(() -> shadowOf(page.webView).getLastEvaluatedJavascript() != null));
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:renvitec._jscallback('apiGet',7,{"));
        assertTrue(answer, answer.contains("\"share_text\":\"Read Test Novel with me\""));
        assertTrue(answer, answer.contains("\"status\":\"1\""));
        assertTrue(api.log().toString(), api.log().toString().contains("GET /api/content/getContentShareText content_id=101"));

        // The nav bar's Back, touched, closes the page.
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(page.findViewById(com.toon.novel.ease.R.id.bf5));
        assertTrue(page.isFinishing());
    }

    /**
     * A bridge call whose parameters hold a lone percent sign (the page did not encode them) is
     * answered "Invalid Parameter" instead of throwing on the bridge thread.
     */
    @Test
    public void aBridgeCallWithALonePercentIsAnsweredAsInvalid() {
        Pages.app();
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null) != null));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://" + ApiStandIn.server().url() + "/files/web/bridge.html")).setup().get();
        page.jsBridge.call("apiGet", "9", "{\"path\":\"/api/content/getContentShareText\",\"params\":{\"q\":\"50%\"}}");
        assertTrue(Pages.waitFor(() -> shadowOf(page.webView).getLastEvaluatedJavascript() != null));
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:renvitec._jscallback('apiGet',9,{"));
        assertTrue(answer, answer.contains("Invalid Parameter"));
    }

    /**
     * A popup link (host webview-popup) opens the popup page, which shows the page at the width
     * the link asks (_w_), its web view in view; a tap outside the page closes it.
     */
    @Test
    public void aPopupLinkShowsThePageInThePopup() {
        String url = ApiStandIn.server().url() + "/files/web/bridge.html?_w_=0.5";
        WebViewPopupActivity popup = DeepLink.open(WebViewPopupActivity.class, "novelease://webview-popup/" + url);
        Pages.idleFor(100);
        assertEquals(url, shadowOf(popup.webView).getLastLoadedUrl());
        int width = popup.getResources().getDisplayMetrics().widthPixels;
        android.view.View frame = popup.findViewById(com.toon.novel.ease.R.id.d62);
        assertEquals(width / 2, frame.getLayoutParams().width, 1);
        assertTrue(app.nav.Screen.frames(() -> frame.getHeight() > 0 && popup.webView.isShown()));
        popup.contentLayout2.performClick();
        assertTrue(popup.isFinishing());
    }

    /** An h5 reader link opens the web reader, which loads the episode's page without the reader's own keys. */
    @Test
    public void anH5ReaderLinkLoadsTheEpisodePage() {
        Pages.app();
        String page = ApiStandIn.server().url() + "/files/web/bridge.html";
        ReaderWebViewActivity reader = Robolectric.buildActivity(ReaderWebViewActivity.class,
                Pages.open("novelease://" + page + "?h5_reader=1&content_id=101&episode_id=1011&episode_weight=1"))
                .setup().get();
        Pages.idleFor(100);
        assertEquals(page, shadowOf(reader.webView).getLastLoadedUrl());
    }

    /**
     * The page's ad bridge: a game page, opened without its nav bar, asks to play an ad for its
     * reward; the app's ad service has no ad to show, so the page hears "no fill" (and gives no
     * reward). The page's Close, touched, closes it.
     */
    @Test
    public void anAdBridgeCallIsAnsweredWithNoFill() {
        Pages.app();
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null) != null));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://" + ApiStandIn.server().url() + "/files/web/bridge.html?hideNavBar=true")).setup().get();
        page.jsBridge.call("playAd", "11", Uri.encode("{\"placementId\":\"game_reward\",\"gameId\":\"7\"}"));
        assertTrue(Pages.waitFor(() -> shadowOf(page.webView).getLastEvaluatedJavascript() != null));
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:renvitec._jscallback('playAd',11,{"));
        assertTrue(answer, answer.contains("ADS_NO_FILLS"));
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(
                mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Close"));
        assertTrue(page.isFinishing());
    }
}
