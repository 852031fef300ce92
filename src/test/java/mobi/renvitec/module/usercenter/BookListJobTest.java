package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.UserManager;
import app.nav.Pages;
import app.nav.Screen;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.nav.NavBarWrapper;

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
     * which enables Edit and Order; Order puts the works in order; Rename, touched, names the list
     * anew and the page takes the new name as its title. Its header row opens the
     * reader's book lists of the same type, each list with its works, which Order puts in order
     * too, and whose New list creates a list under the typed name.
     */
    @Test
    public void managerListsTheWorksAndItsHeaderOpensTheUsersBookLists() {
        BookListManagerActivity manager = openManager();
        assertEquals("Mine", ((TextView) manager.findViewById(R.id.cby)).getText().toString());
        List<String> works = List.of("Salt and Cinder", "The Clockwork Orchard");
        List<String> shown = Screen.waitForTexts(manager.getWindow().getDecorView(), works);
        assertTrue(shown.toString(), shown.containsAll(works));
        assertTrue(manager.getEditButton().isEnabled());
        assertTrue(manager.getOrderButton().isEnabled());

        RecyclerView rows = manager.findViewById(R.id.mo);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Order lists the works over the page; its Save sends them in their order.
        assertEquals(List.of("1", "Salt and Cinder", "2", "The Clockwork Orchard"), order(manager, manager.getOrderButton()));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/renvitec-api/userZone/booklistItemUpdatePosition ")
                && l.contains("booklist_id=5") && l.contains("booklist_item_ids=[201, 202]")));
        // Rename asks for the new name; OK sends it and the title shows it.
        Pages.freshTap();
        GenreDetailJobTest.touch(manager.findViewById(R.id.cbf));
        DialogFragment rename = shownDialog(manager);
        ((EditText) rename.getDialog().findViewById(R.id.cbk)).setText("Sunny");
        GenreDetailJobTest.touch(rename.getDialog().findViewById(R.id.w9));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/storyapp-api/userZone/booklistUpdate ")
                && l.contains("booklist_id=5") && l.contains("name=Sunny"))));
        assertTrue(Pages.waitFor(() -> "Sunny".equals(((TextView) manager.findViewById(R.id.cby)).getText().toString())));
        Intent lists = Pages.open(c -> rows.getChildAt(0).performClick());
        assertEquals("user-booklists", lists.getData().getHost());
        assertEquals("1", lists.getData().getQueryParameter("type"));

        UserBookListActivity page = Robolectric.buildActivity(UserBookListActivity.class, lists)
                .setup().get();
        List<String> books = List.of("Cinder nights", "Salt and Cinder", "Lantern evenings", "The Lantern Keeper");
        shown = Screen.seenWhileScrolling(page.findViewById(R.id.mo), books);
        assertTrue(shown.toString(), shown.containsAll(books));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/renvitec-api/userZone/booklist ") && l.contains("type=1")));

        // Order puts the user's lists in order the same way.
        assertEquals(List.of("1", "Cinder nights", "2 works", "2", "Lantern evenings", "1 works"), order(page, page.findViewById(R.id.rn)));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/renvitec-api/userZone/booklistUpdatePosition ")
                && l.contains("booklist_ids=[5, 6]")));

        // New list asks for a name: Cancel closes the dialog; OK creates the list under the typed
        // name and opens its manager.
        DialogFragment dialog = newListDialog(page);
        dialog.getDialog().findViewById(R.id.qo).performClick();
        Pages.waitFor(() -> !dialog.isAdded());
        assertTrue(api.log().stream().noneMatch(l -> l.startsWith("POST /api/v2/renvitec-api/userZone/booklistCreate ")));
        DialogFragment named = newListDialog(page);
        ((EditText) named.getDialog().findViewById(R.id.cbk)).setText("Rainy");
        named.getDialog().findViewById(R.id.w9).performClick();
        Intent created = null;
        for (long end = System.currentTimeMillis() + 20000; created == null && System.currentTimeMillis() < end; ) {
            Pages.idleFor(100);
            created = shadowOf(page).getNextStartedActivity();
        }
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/renvitec-api/userZone/booklistCreate ")
                && l.contains("type=1") && l.contains("name=Rainy")));
        assertEquals("booklist-manager", created.getData().getHost());
        assertEquals("7", created.getData().getQueryParameter("booklist_id"));
        assertEquals("Rainy", created.getData().getQueryParameter("booklist_title"));
        assertFalse(named.isAdded());
    }

    /** A signed-in reader's manager of list 5, opened by its link. */
    private static BookListManagerActivity openManager() {
        Pages.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
        return Robolectric.buildActivity(BookListManagerActivity.class,
                Pages.open("novelease://booklist-manager?type=1&booklist_id=5&booklist_title=Mine"))
                .setup().get();
    }

    /** Taps the page's Order, reads the order page's rows, and taps its Save (which leaves it). */
    private static List<String> order(FragmentActivity page, View orderButton) {
        Pages.freshTap();
        orderButton.performClick();
        View orderPage = page.findViewById(R.id.agx);
        assertTrue(Screen.frames(() -> orderPage.findViewById(R.id.b6b) != null
                && ((RecyclerView) orderPage.findViewById(R.id.b6b)).getChildCount() > 0));
        List<String> texts = Screen.texts(orderPage.findViewById(R.id.b6b));
        NavBarWrapper nav = orderPage.findViewById(R.id.bf8);
        assertEquals("Save", nav.getSubTitleView().getText().toString());
        nav.getSubTitleView().performClick();
        Pages.idleFor(1000);
        assertEquals(0, ((ViewGroup) orderPage).getChildCount());
        return texts;
    }

    /** The name dialog that the page's New list (its nav icon 2) opens. */
    private static DialogFragment newListDialog(UserBookListActivity page) {
        Pages.freshTap();
        page.navBar.getNavIcon2().performClick();
        return shownDialog(page);
    }

    /** The dialog that the page shows. */
    private static DialogFragment shownDialog(FragmentActivity page) {
        DialogFragment[] shown = new DialogFragment[1];
        assertTrue(Pages.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null) shown[0] = (DialogFragment) f;
            }
            return shown[0] != null;
        }));
        return shown[0];
    }

    /**
     * The editor, opened by a touch on the manager's Edit, works on the list id of its data and
     * lists the list's works, each chosen; a work touched is left out, and Save sends the works
     * still chosen and closes the editor. The editor opened again shows Back, which closes it and
     * saves nothing.
     */
    @Test
    public void editorKeepsTheListIdListsTheWorksAndSavesTheChoice() {
        BookListManagerActivity manager = openManager();
        assertTrue(Screen.frames(() -> manager.getEditButton().isEnabled()));
        Pages.freshTap();
        GenreDetailJobTest.touch(manager.getEditButton());
        Intent edit = shadowOf(manager).getNextStartedActivity();
        BookListEditActivity page = Robolectric.buildActivity(BookListEditActivity.class, edit)
                .setup().get();
        assertEquals(5, page.bookListId);
        assertEquals(5, page.viewModel.getPageIndex());
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/example-api/userZone/booklistItems ")
                && l.contains("booklist_id=5") && l.contains("filter=3"))));
        RecyclerView rows = page.findViewById(R.id.b6b);
        List<String> works = List.of("Salt and Cinder", "The Clockwork Orchard");
        assertTrue(Screen.texts(rows).toString(), Screen.waitForTexts(rows, works).containsAll(works));
        assertTrue(Screen.row(rows, "Salt and Cinder").findViewById(R.id.c17).isSelected());
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(rows, "The Clockwork Orchard"));
        assertFalse(Screen.row(rows, "The Clockwork Orchard").findViewById(R.id.c17).isSelected());
        // Save is the nav bar's subtitle (layout bc's nav bar).
        Pages.freshTap();
        GenreDetailJobTest.touch(page.navBar.getSubTitleView());
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/storyapp-api/userZone/booklistItemUpdate ")
                && l.contains("booklist_id=5") && l.contains("content_ids=[201]"))));
        assertTrue(Pages.waitFor(page::isFinishing));

        Pages.freshTap();
        GenreDetailJobTest.touch(manager.getEditButton());
        BookListEditActivity again = Robolectric.buildActivity(BookListEditActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        View back = GenreDetailJobTest.textView(again.navBar, "Back");
        assertTrue(back.isShown());
        Pages.freshTap();
        GenreDetailJobTest.touch(back);
        assertTrue(again.isFinishing());
        assertEquals(1, api.log().stream().filter(l -> l.startsWith("POST /api/v2/storyapp-api/userZone/booklistItemUpdate ")).count());
    }
}
