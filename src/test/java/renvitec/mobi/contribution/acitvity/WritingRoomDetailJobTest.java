/*
 * Opens the room page through Router.openWritingRoomEntry with room 3 and entry page 10002, then
 * checks the room's text, a member row, the rank link and Back. The room id and entry page pass
 * from the launch into the page and on into the rankings link, so the two query parameters checked
 * at the end must equal the two launch arguments.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Router;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A writing room, opened as the editor's contribution dialog opens it (writing-room?writingRoomId=
 * &entryPage=): the room and its members from the stand-in; its rank button opens that room's rankings;
 * its Back, a finger's size and touched through the window, closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingRoomDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void showsTheRoomAndItsMembersAndTheRankButtonOpensItsRankings() {
        Intent intent = Pages.open(caller -> Router.openWritingRoomEntry(3, 10002, caller));
        ContributionWritingRoomDetailActivity page = Robolectric.buildActivity(
                ContributionWritingRoomDetailActivity.class, intent).setup().get();
        // Read straight off the page after setup, before any room data is awaited.
        assertEquals(3, page.writingRoomId);
        // The wait covers both the room name and a member row in bv6, so the reads below find both
        // filled.
        DeepLink.await(() -> "Night Owls".equals(((TextView) page.findViewById(R.id.bv4)).getText().toString())
                && ((RecyclerView) page.findViewById(R.id.bv6)).findViewById(R.id.cq5) != null);
        assertEquals("We write after midnight, five hundred words a night.", ((TextView) page.findViewById(R.id.f6)).getText().toString());
        // Compared as one whole string, slash included.
        assertEquals("12/50", ((TextView) page.findViewById(R.id.d1v)).getText().toString());
        assertEquals("Test Reader", ((TextView) ((RecyclerView) page.findViewById(R.id.bv6)).findViewById(R.id.cq5)).getText().toString());

        Pages.freshTap();
        page.rankButton.performClick();
        // Lets work queued by the click run before the started activity is read.
        Pages.idleFor(300);
        Intent ranks = shadowOf(page).getNextStartedActivity();
        // The package manager names the target, which works for an implicit intent as well.
        assertEquals(ContributionWritingRoomRankListActivity.class.getName(),
                page.getPackageManager().resolveActivity(ranks, 0).activityInfo.name);
        assertEquals("3", ranks.getData().getQueryParameter("writingRoomId"));
        assertEquals("10002", ranks.getData().getQueryParameter("entryPage"));

        // Back is searched only inside navBar, so a Back elsewhere on the page would not count.
        View back = GenreDetailJobTest.textView(page.navBar, "Back");
        // At least 48 dp tall: at a density of 2.0 that is 96 pixels or more.
        assertTrue(back.isShown() && back.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        Pages.freshTap();
        GenreDetailJobTest.touch(back);
        assertTrue(page.isFinishing());
    }
}
