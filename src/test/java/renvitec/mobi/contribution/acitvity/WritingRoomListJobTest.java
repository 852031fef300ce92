package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import api.writing.RankingPage;
import app.nav.Pages;
import app.nav.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The writing-room list, opened as the creator home opens it (entry-page?entryPage=10001):
 * offline its loading ends with no rooms; tapping the room the author is in opens that room on
 * the page's entry tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingRoomListJobTest {

    @Test
    public void tappingTheJoinedRoomOpensIt() {
        Intent intent = Pages.open(caller -> Router.openEntryPage(caller, 10001));
        ContributionWritingRoomListActivity page = Robolectric.buildActivity(
                ContributionWritingRoomListActivity.class, intent).setup().get();
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(page.getViewModel().getLoading().getValue())));
        assertEquals(0, page.getRoomListAdapter().getItemCount());

        page.getViewModel().joinedRoomId = 4;
        RankingPage.RankingItem room = new RankingPage.RankingItem();
        room.id = 4;
        page.getRoomListAdapter().getOnItemClickListener().onItemClick(page, room, 0);
        Pages.idleFor(300);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ContributionWritingRoomDetailActivity.class.getName(),
                page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("4", next.getData().getQueryParameter("writingRoomId"));
        assertEquals("10001", next.getData().getQueryParameter("entryPage"));
    }
}
