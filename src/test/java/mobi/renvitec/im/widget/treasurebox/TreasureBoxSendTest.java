package mobi.renvitec.im.widget.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import exchange.ExchangeFragment;

/** Sending a treasure box into a chat, opened by the chat's /send link. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxSendTest {

    @Before
    public void setUp() {
        Context app = ApplicationProvider.getApplicationContext();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
    }

    static TreasureBoxSendActivity open(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://treasure-box/send?" + query));
        TreasureBoxSendActivity page = Robolectric.buildActivity(TreasureBoxSendActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aBoxBeyondTheBalanceIsNotSent() {
        TreasureBoxSendActivity page = open("conversationId=77&groupSize=3");
        // Signed out, the balance is 0 and only the points page is offered.
        assertEquals(View.GONE, page.findViewById(R.id.c9l).getVisibility());
        ViewPager pager = page.findViewById(R.id.d3r);
        assertEquals(1, pager.getAdapter().getCount());
        ExchangeFragment points = (ExchangeFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals("0", points.remainingView.getText().toString());
        assertEquals("3", points.countEditText.getHint().toString());

        points.amountEditText.setText("10");
        points.countEditText.setText("3");
        page.findViewById(R.id.ara).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aLinkWithoutItsConversationClosesThePage() {
        assertTrue(open("groupSize=3").isFinishing());
    }
}
