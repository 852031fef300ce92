/*
 * Opens the room list through Router.openEntryPage with entry page 10001, then checks the two
 * rooms, the joined mark and the room a tap opens. Rows are found by id from the list view itself,
 * so the first matching view, Night Owls, is the one read and tapped.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Router;

/**
 * The writing-room list, opened as the creator home opens it (entry-page?entryPage=10001): the
 * rooms of the stand-in, the author's own marked joined; tapping it opens that room.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingRoomListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheRoomsAndTappingTheJoinedOneOpensIt() {
        Intent intent = Pages.open(caller -> Router.openEntryPage(caller, 10001));
        ContributionWritingRoomListActivity page = Robolectric.buildActivity(
                ContributionWritingRoomListActivity.class, intent).setup().get();
        RecyclerView rooms = page.findViewById(R.id.writing_room_list_recycler_view);
        // The count comes from the adapter and the row from the view tree, so the wait covers both
        // before the reads below.
        DeepLink.await(() -> page.getRoomListAdapter().getItemCount() == 2 && rooms.findViewById(R.id.cnv) != null);
        assertEquals(2, page.getRoomListAdapter().getItemCount());
        assertEquals("Night Owls", ((TextView) rooms.findViewById(R.id.cnv)).getText().toString());
        assertEquals("Joined", ((TextView) rooms.findViewById(R.id.cgj)).getText().toString());

        ((View) rooms.findViewById(R.id.cnv).getParent()).performClick();
        // Gives the click's follow-up work time to run before the started activity is read.
        Pages.idleFor(300);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ContributionWritingRoomDetailActivity.class.getName(),
                page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The tapped room's id, 3, must reach the detail link as the string "3".
        assertEquals("3", next.getData().getQueryParameter("writingRoomId"));
    }
}
