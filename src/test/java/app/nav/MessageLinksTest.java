/*
 * Each test opens an address through the router from the page that InApp.running() returns, runs
 * the main looper, and reads the intent started from that page. The router's callback result lands
 * in opened. page() names the target page either from the intent's component or from its
 * "class_name" extra.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import mobi.renvitec.im.InApp;

/** The addresses of the message pages, opened through the router as the chat pages build them. */
@RunWith(RobolectricTestRunner.class)
public class MessageLinksTest {
    /**
     * JUnit makes a new instance for each test, so this starts false in every test.
     */
    final AtomicBoolean opened = new AtomicBoolean();
    Activity from;

    @Before
    public void setUp() {
        from = InApp.running();
    }

    String open(String url) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(from, url, opened::set);
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    static String page(Intent intent) {
        // Reads the component for an explicit intent, otherwise the page named in the "class_name"
        // extra.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getStringExtra("class_name");
    }

    @Test
    public void theSystemMessageAddressOpensItsPage() {
        Bundle args = new Bundle();
        args.putString("title", "Notices");
        // The "title" argument must come back as the started intent's "title" query parameter.
        open(Router.buildUrlFromResource(R.string.bio, args));
        assertTrue(opened.get());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals("mobi.renvitec.im.systemmessage.ui.activity.SystemMessageActivity", page(next));
        assertEquals("Notices", next.getData().getQueryParameter("title"));
    }

    @Test
    public void treasureBoxSendAndOpenAreTwoPagesAndSendAnswersToItsRequestCode() {
        Bundle args = new Bundle();
        args.putString("conversationId", "77");
        args.putString("requestCode", "8001");
        open(Router.buildUrlFromResources(R.string.bky, R.string.bns, args));
        ShadowActivity.IntentForResult send = shadowOf(from).getNextStartedActivityForResult();
        // The "8001" string argument arrives as the integer request code of a start for a result.
        assertEquals(8001, send.requestCode);
        assertEquals("mobi.renvitec.im.widget.treasurebox.TreasureBoxSendActivity", page(send.intent));

        Bundle box = new Bundle();
        box.putString("treasureBoxInfo", "{\"id\":\"5\"}");
        // The second address opens a different page, carrying its arguments as a JSON string.
        open(Router.buildUrlFromResources(R.string.bky, R.string.bnr, box));
        assertEquals("mobi.renvitec.im.widget.treasurebox.TreasureBoxOpenActivity", page(shadowOf(from).getNextStartedActivity()));
    }

    @Test
    public void theShortMessageAddressOpensTheMessageList() {
        // The app's url rules turn <scheme>://message into the list's own address.
        open("novelease://message");
        assertTrue(opened.get());
        assertEquals("mobi.renvitec.im.widget.activity.MessageListActivity", page(shadowOf(from).getNextStartedActivity()));
    }

    @Test
    public void anAddressWithoutAPageOpensNothing() {
        // Setting it true first means the assertFalse below can only pass if the callback ran and
        // reported false.
        opened.set(true);
        // The host "null" names no page.
        open("exampleapp://null?conversationId=1");
        assertFalse(opened.get());
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
