package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.UserManager;
import app.nav.Pages;
import app.nav.Screen;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A reader's book-list manager link lists the list's works from the stand-in (booklistItems),
     * which enables Edit and Order; its header row opens the reader's book lists of the same type,
     * each list with its works.
     */
    @Test
    public void managerListsTheWorksAndItsHeaderOpensTheUsersBookLists() {
        Pages.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
        BookListManagerActivity manager = Robolectric.buildActivity(BookListManagerActivity.class,
                Pages.open("novelease://booklist-manager?type=1&booklist_id=5&booklist_title=Mine"))
                .setup().get();
        assertEquals("Mine", ((TextView) manager.findViewById(R.id.cby)).getText().toString());
        List<String> works = List.of("Salt and Cinder", "The Clockwork Orchard");
        List<String> shown = Screen.waitForTexts(manager.getWindow().getDecorView(), works);
        assertTrue(shown.toString(), shown.containsAll(works));
        assertTrue(manager.getEditButton().isEnabled());
        assertTrue(manager.getOrderButton().isEnabled());

        RecyclerView rows = manager.findViewById(R.id.mo);
        assertEquals(3, rows.getAdapter().getItemCount());
        Intent lists = Pages.open(c -> rows.getChildAt(0).performClick());
        assertEquals("user-booklists", lists.getData().getHost());
        assertEquals("1", lists.getData().getQueryParameter("type"));

        UserBookListActivity page = Robolectric.buildActivity(UserBookListActivity.class, lists)
                .setup().get();
        List<String> books = List.of("Cinder nights", "Salt and Cinder", "Lantern evenings", "The Lantern Keeper");
        shown = Screen.waitForTexts(page.getWindow().getDecorView(), books);
        assertTrue(shown.toString(), shown.containsAll(books));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/renvitec-api/userZone/booklist ") && l.contains("type=1")));
    }

    /**
     * The editor, opened as the manager's Edit opens it, works on the list id of its data; a save
     * that the server refuses (the stand-in knows no save) leaves the editor open (only a saved
     * list closes it).
     */
    @Test
    public void editorKeepsTheListIdAndStaysOpenWhenTheSaveFails() {
        Intent edit = new Intent(Pages.app(), BookListEditActivity.class).setData(new Uri.Builder()
                .appendQueryParameter("type", "1").appendQueryParameter("booklist_id", "5").build());
        BookListEditActivity page = Robolectric.buildActivity(BookListEditActivity.class, edit)
                .setup().get();
        assertEquals(5, page.bookListId);
        assertEquals(5, page.viewModel.getPageIndex());
        page.navBar.getSubTitleView().performClick();
        Pages.idleFor(1500);
        assertEquals(0, page.adapter.getItemCount());
        assertFalse(page.isFinishing());
    }
}
