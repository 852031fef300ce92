package mobi.renvitec.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    /** An in-app web link (as the fans page's help opens it) loads its https address in the page. */
    @Test
    public void webLinkLoadsItsAddress() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://https://app-h5.webapp.example/activity-fans-introduction"))
                .setup().get();
        assertEquals("https://app-h5.webapp.example/activity-fans-introduction", page.targetUrl);
        Pages.idleFor(300);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl(),
                shadowOf(page.webView).getLastLoadedUrl().startsWith(
                        "https://app-h5.webapp.example/activity-fans-introduction"));
    }
}
