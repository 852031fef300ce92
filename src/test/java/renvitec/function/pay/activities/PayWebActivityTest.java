/*
 * Opens the web recharge page through a deep link and checks what its web view loads. The decoded
 * url parameter is loaded with a language query added, and without a url the page finishes at
 * once.
 */
package renvitec.function.pay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web recharge (novelease://pay-web?url=, what the recharge entry opens when pay goes by web). */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    @Test
    public void loadsThePayUrlWithTheAppLanguage() {
        // The target is encoded so that its colon and slashes survive as a single query value.
        String pay = Uri.encode("https://h5.comics.example/pay");
        PayWebActivity page = DeepLink.open(PayWebActivity.class, "novelease://pay-web?url=" + pay);
        Uri loaded = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("h5.comics.example", loaded.getHost());
        assertEquals("/pay", loaded.getPath());
        assertEquals("en", loaded.getQueryParameter("language"));
    }

    @Test
    public void closesWithoutAUrl() {
        // With no url parameter there is nothing to load, so the page must already be finishing
        // once opened.
        assertTrue(DeepLink.open(PayWebActivity.class, "novelease://pay-web").isFinishing());
    }
}
