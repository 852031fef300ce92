package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookListJobTest {

    /**
     * The book-list manager link shows the list's title; offline its items never load, so Edit
     * and Order stay disabled; its header row opens the user's book lists of the same type, which
     * show the load error offline.
     */
    @Test
    public void managerHeaderOpensTheUsersBookListsWhichFailOffline() {
        BookListManagerActivity manager = Robolectric.buildActivity(BookListManagerActivity.class,
                Pages.open("novelease://booklist-manager?type=1&booklist_id=5&booklist_title=Mine"))
                .setup().get();
        assertEquals("Mine", ((TextView) manager.findViewById(R.id.cby)).getText().toString());
        Pages.idleFor(1500);
        assertFalse(manager.getEditButton().isEnabled());
        assertFalse(manager.getOrderButton().isEnabled());

        RecyclerView rows = manager.findViewById(R.id.mo);
        assertEquals(1, rows.getAdapter().getItemCount());
        Intent lists = Pages.open(c -> rows.getChildAt(0).performClick());
        assertEquals("user-booklists", lists.getData().getHost());
        assertEquals("1", lists.getData().getQueryParameter("type"));

        UserBookListActivity page = Robolectric.buildActivity(UserBookListActivity.class, lists)
                .setup().get();
        assertTrue(Pages.waitFor(() -> page.getNoBookView().getVisibility() == View.GONE));
        assertEquals(View.GONE, page.getBookListContainer().getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bki).getVisibility());
    }

    /**
     * The editor, opened as the manager's Edit opens it, works on the list id of its data; a save
     * that cannot reach the server leaves the editor open (only a saved list closes it).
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
