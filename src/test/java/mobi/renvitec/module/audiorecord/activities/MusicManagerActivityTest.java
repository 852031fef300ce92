/*
 * Opens the background-music picker through the URL router from a plain host activity, as the
 * record tool does. It checks which tab the picker opens on and what it returns. The tab depends
 * on the shared download store: when a downloaded track is recorded there, the first tab is shown
 * and lists it; otherwise the second tab is shown. Because that store lives for the whole run, the
 * test that writes to it removes its entry in a finally block. That way the other test sees no
 * downloads whatever order the tests run in.
 */
package mobi.renvitec.module.audiorecord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.audio6.DownloadPrefs;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The background-music picker, opened as the record tool's add-music button opens it. */
@RunWith(RobolectricTestRunner.class)
public class MusicManagerActivityTest {

    /** Music downloaded earlier: the page opens on its first tab, which lists that music. */
    @Test
    public void downloadedMusicIsListedOnTheFirstTab() {
        // The store the page reads is held for the whole run, so the entry is taken out again after.
        SharedPreferences store = DownloadPrefs.INSTANCE.getPrefs();
        // commit() writes synchronously, so the entry is in the store before the page reads it.
        // The JSON holds one track, and its title is then searched for on screen.
        store.edit().putString("downloadedBGMsJSONString",
                "[{\"id\":7,\"title\":\"Rain song\",\"url\":\"https://example.com/rain.mp3\",\"duration\":30}]").commit();
        try {
            MusicManagerActivity page = open();
            assertEquals(0, page.viewPager.getCurrentItem());
            assertNotNull("the downloaded music is listed", GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Rain song"));
        } finally {
            store.edit().remove("downloadedBGMsJSONString").commit();
        }
    }

    /**
     * Routed as the record tool routes it: request code 300 is sent as a string parameter and must
     * come back as the int request code of the started intent.
     */
    static MusicManagerActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("requestCode", "300");
        UrlHandlerRouter.getInstance().openUrlWithCallback(host,
                Router.buildUrlFromResources(R.string.bgu, R.string.bms, bundle), null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);

        MusicManagerActivity page = Robolectric.buildActivity(MusicManagerActivity.class, started.intent).setup().get();
        // Drains the main looper so work posted during setup has run before the test inspects the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void confirmWithNothingPickedReturnsAnEmptySelection() {
        MusicManagerActivity page = open();
        // No downloaded music: the page opens on its second tab.
        assertEquals(1, page.viewPager.getCurrentItem());

        // Confirming with no track picked still finishes with RESULT_OK, and the selection comes
        // back as the JSON text of an empty array.
        page.findViewById(R.id.xq).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("[]", shadowOf(page).getResultIntent().getStringExtra("selectedMusics"));
    }
}
