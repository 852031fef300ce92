package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A writing room, opened as the editor's contribution dialog opens it (writing-room?writingRoomId=
 * &entryPage=): its rank button opens that room's rankings.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingRoomDetailJobTest {

    @Test
    public void theRankButtonOpensThisRoomsRankings() {
        Intent intent = Pages.open(caller -> Router.openWritingRoomEntry(3, 10002, caller));
        ContributionWritingRoomDetailActivity page = Robolectric.buildActivity(
                ContributionWritingRoomDetailActivity.class, intent).setup().get();
        assertEquals(3, page.writingRoomId);

        Pages.freshTap();
        page.rankButton.performClick();
        Pages.idleFor(300);
        Intent ranks = shadowOf(page).getNextStartedActivity();
        assertEquals(ContributionWritingRoomRankListActivity.class.getName(),
                page.getPackageManager().resolveActivity(ranks, 0).activityInfo.name);
        assertEquals("3", ranks.getData().getQueryParameter("writingRoomId"));
        assertEquals("10002", ranks.getData().getQueryParameter("entryPage"));
    }
}
