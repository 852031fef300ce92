/*
 * Opens the cut/listen page from a plain host activity through the app's URL router, and checks
 * what each mode shows or returns. The open helper routes the link, takes the intent the router
 * started for result, and builds the page from it. Every test therefore also checks that request
 * code 200 survived routing. The "cut" mode is checked by the fragment in the page's container,
 * and "listen" by the result its share button sends back.
 */
package mobi.renvitec.module.audiorecord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.audio.playlist.RecordCutFragment;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The cut / listen page of a recording, opened by the recorder's cut and listen buttons. */
@RunWith(RobolectricTestRunner.class)
public class AudioCutAndListenActivityTest {

    @Before
    public void setUp() {
    }

    /** The link as AudioSimpleToolActivity builds it; the page is started for result 200. */
    static AudioCutAndListenActivity open(String type) {
        // A bare host is enough, since the router only needs an activity to start the page for
        // result from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // The request code travels as a string among the link's parameters, and must come back
        // from the router as the int 200 checked below.
        bundle.putString("requestCode", String.valueOf(200));
        UrlHandlerRouter.getInstance().openUrlWithCallback(host, Router.buildUrlFromResource(R.string.bgr, bundle), null);
        // Drains the main looper so any start posted by the router has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        AudioCutAndListenActivity page = Robolectric.buildActivity(AudioCutAndListenActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void cutLinkShowsTheCutView() {
        AudioCutAndListenActivity page = open("cut");
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.y1) instanceof RecordCutFragment);
    }

    @Test
    public void listenPageShareReturnsItsActionToTheRecorder() {
        AudioCutAndListenActivity page = open("listen");
        page.findViewById(R.id.btg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The share action comes back as the int extra action, expected to be 7002. Because
        // getIntExtra falls back to 0, a missing extra also fails.
        assertEquals(7002, shadowOf(page).getResultIntent().getIntExtra("action", 0));
    }
}
