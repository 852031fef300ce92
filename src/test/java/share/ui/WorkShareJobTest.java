/*
 * Both tests load the same share page in WebViewActivity once the start config holds the script
 * whitelist pattern, then call the bridge as the page's script would. The first sends a share to
 * one channel. It checks the ACTION_SEND intent that was started, the share text request in the
 * ApiStandIn log, and the callback evaluated back into the web view. The second asks for a
 * screenshot share and follows the "share" fragment through to the started intent that carries the
 * image.
 */
package share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.solmera.app.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.nav.Pages;
import app.util2.ConfigUtil;
import mobi.renvitec.webview.WebViewActivity;

/**
 * A work's share from its web page: the page's script asks the bridge to share the work to a
 * chosen app, which gets the work's share text (from the API) and link; the page hears the result.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkShareJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aPageSharesTheWorkToTheChosenApp() {
        Pages.app();
        // Waiting for jssdk_whitelist_pattern keeps the page from opening before that config value
        // has loaded.
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null) != null));
        // The link puts the ApiStandIn server's own url after the app scheme, so that server
        // serves the share page.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://" + ApiStandIn.server().url() + "/files/web/share.html")).setup().get();

        // The page's script, on its share button.
        page.jsBridge.call("share", "9", Uri.encode("{\"channel\":\"whatsapp\",\"data\":{\"title\":\"Test Novel\","
                + "\"url\":\"https://share.reader.example/contents/detail?id=101\","
                + "\"contentAndUrl\":\"Test Novel https://share.reader.example/contents/detail?id=101\","
                + "\"customDataMap\":{\"content_id\":101,\"scene\":0}}}"));
        // Robolectric records started activities instead of launching them; polling
        // getNextStartedActivity catches the share intent once the share text request has
        // returned.
        Intent[] sent = new Intent[1];
        assertTrue(Pages.waitFor(() -> (sent[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.whatsapp", sent[0].getPackage());
        assertEquals("text/plain", sent[0].getType()); // what WhatsApp's share page takes
        // The start config names no tag suffix: none follows the tag.
        assertEquals("Read Test Novel with me #novelease\nhttps://share.reader.example/contents/detail?id=101&_share_channel=whatsapp",
                sent[0].getStringExtra(Intent.EXTRA_TEXT));
        // The logged query carries content_id 101, taken from customDataMap in the call's JSON.
        assertTrue(api.log().toString().contains("GET /api/content/getContentShareText scenes=1 share_source=2 content_id=101"));

        // The result callback is evaluated into the web view after the intent is sent; waiting for
        // it first keeps the next assert from reading null.
        assertTrue(Pages.waitFor(() -> shadowOf(page.webView).getLastEvaluatedJavascript() != null));
        // The callback echoes the bridge call's id 9 and its channel, with status "0" as the
        // result the page hears.
        assertEquals("javascript:renvitec._jscallback('share',9,{\"channel\":\"whatsapp\",\"status\":\"0\"})",
                shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    /** A page's screenshot share: the panel opens over the page with its capture, and a chosen app gets the image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPagesScreenshotIsSharedToTheChosenApp() {
        Pages.app();
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null) != null));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://" + ApiStandIn.server().url() + "/files/web/share.html")).setup().get();

        // Here "channels" is a list, unlike the single "channel" of the plain share, and the call
        // id is 10.
        page.jsBridge.call("screenshotAndShare", "10", Uri.encode("{\"channels\":[\"instagram\"],\"data\":{\"title\":\"Test Novel\","
                + "\"url\":\"https://share.reader.example/contents/detail?id=101\"}}"));
        // The panel fragment is added under the tag "share" only after the capture is taken, so
        // the test polls for it before using it.
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("share") != null));
        androidx.fragment.app.Fragment panel = page.getSupportFragmentManager().findFragmentByTag("share");
        // A non-empty file at the path in the panel's "screenshot" argument shows the capture was
        // written before the panel opened.
        assertTrue(new java.io.File(panel.requireArguments().getString("screenshot")).length() > 0);
        android.view.View[] instagram = new android.view.View[1];
        // The Instagram row may appear only after the panel lays out, so it is looked up across
        // frames and kept in a one-slot array for the touch.
        assertTrue(app.nav.Screen.frames(() -> (instagram[0] = app.nav.Screen.row(panel.requireView(), "Instagram")) != null));
        Pages.freshTap();
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(instagram[0]);
        Intent[] sent = new Intent[1];
        assertTrue(Pages.waitFor(() -> (sent[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        // The started intent carries the actual send intent in EXTRA_INTENT, so the package, type
        // and stream checks look inside it.
        Intent send = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image reaches the other app as a content Uri under the app's own provider authority,
        // not as a file path.
        assertEquals("com.toon.novel.ease.provider", image.getAuthority());
        assertTrue(image.getPath(), image.getPath().startsWith("/cache/provider/")); // the capture cropped to a square
    }
}
