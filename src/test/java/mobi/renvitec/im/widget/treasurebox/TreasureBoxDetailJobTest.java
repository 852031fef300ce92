package mobi.renvitec.im.widget.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import app.nav.DeepLink;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import mobi.renvitec.im.InApp;
import mobi.renvitec.module.activity.CartoonReadJobTest;

/** The openings of a treasure box (the /detail link its opening page starts) and the floating info card. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();
    static final String BOX = "{\"id\":\"801\",\"title\":\"Lucky box\",\"desc\":\"From Mira\",\"type\":1}";

    static boolean loading(TreasureBoxDetailActivity page) {
        return page.loadingDialog != null && page.loadingDialog.isShowing();
    }

    static TreasureBoxDetailActivity open(String box) {
        return DeepLink.open(TreasureBoxDetailActivity.class,
                "exampleapp://treasure-box/detail?conversationId=77&treasure_info=" + Uri.encode(box));
    }

    /**
     * The detail shows the box and its openings from the stand-in, each taker's amount and time
     * reading on the box's ground (a type-1 box's and another's); a thank-you reaches the stand-in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailShowsTheBoxItsOpeningsAndSendsAThankYou() {
        TreasureBoxDetailActivity page = open(BOX);
        assertEquals("801", page.treasureBoxId);
        assertEquals("77", page.conversationId);
        assertEquals("Lucky box", ((TextView) page.findViewById(R.id.cfx)).getText().toString());
        assertEquals("From Mira", ((TextView) page.findViewById(R.id.cfr)).getText().toString());
        DeepLink.await(() -> !loading(page) && page.detailAdapter.getItemCount() == 2);
        assertEquals(2, page.detailAdapter.getItemCount());
        RecyclerView openings = page.findViewById(R.id.cfl);
        assertEquals("Oskar Fenn", ((TextView) openings.getChildAt(0).findViewById(R.id.d22)).getText().toString());
        assertEquals("12 coins", ((TextView) openings.getChildAt(0).findViewById(R.id.a5k)).getText().toString());
        assertAmountAndTimeRead(page);

        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.caf).performClick();
        assertTrue(page.loadingDialog.isShowing());
        DeepLink.await(() -> !loading(page));
        assertFalse(loading(page));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/treasureBox/sendThankYouMessage")
                && l.contains(" treasure_box_id=801") && l.contains(" conversation_id=77")));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertAmountAndTimeRead(open(BOX.replace("\"type\":1", "\"type\":2")));
    }

    /** The first taker's amount and time, drawn in the window, read (4.5:1) on the ground drawn at their top end corners. */
    static void assertAmountAndTimeRead(TreasureBoxDetailActivity page) {
        DeepLink.await(() -> !loading(page) && page.detailAdapter.getItemCount() == 2);
        View row = ((RecyclerView) page.findViewById(R.id.cfl)).getChildAt(0);
        for (TextView words : new TextView[] {row.findViewById(R.id.a5k), row.findViewById(R.id.a2t)}) {
            double contrast = CartoonReadJobTest.contrastOnItsGround(words, words.getCurrentTextColor());
            assertTrue(words.getText() + " " + contrast + ":1", contrast >= 4.5);
        }
    }

    /** The floating info card shows the title and text of its link and closes on its button. */
    @Test
    public void floatingInfoShowsItsTextAndCloses() {
        Intent intent = new Intent(DeepLink.app(), FloatingInfoActivity.class)
                .setData(Uri.parse("novelease://treasure-box?title=Rules&content=Open%20within%20a%20day"));
        FloatingInfoActivity page = InApp.start(FloatingInfoActivity.class, intent);
        assertEquals("Rules", ((TextView) page.findViewById(R.id.arf)).getText().toString());
        assertEquals("Open within a day", ((TextView) page.findViewById(R.id.arc)).getText().toString());
        page.findViewById(R.id.v6).performClick();
        assertTrue(page.isFinishing());
    }
}
