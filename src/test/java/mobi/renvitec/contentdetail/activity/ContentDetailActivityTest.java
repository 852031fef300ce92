package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content5.FavoriteItem;
import app.detail2.DetailFragment;
import org.robolectric.shadows.ShadowToast;

import app.nav.Pages;
import app.nav.Screen;
import app.startup.CrashLogInitializer;
import lorrefen.LorreFenDialog;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.dalmeria.FictionReadActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.layout.comments.LikeButton;

/** The content detail page, opened by the link a content card opens, shows the work from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContentDetailActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aCardLinkOpensTheWorksDetailWithItsInfoTagsCharactersFansAndEpisodes() {
        Intent next = Pages.open("novelease://contents/detail/101");
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class, next).setup().get();
        assertEquals(101, page.getViewModel().contentId);
        View root = page.getWindow().getDecorView();
        List<String> info = List.of("The Lantern Keeper", "Mira Vale", "Fantasy", "9.1", "120 ratings", "#Magic", "#Mystery");
        List<String> shown = Screen.waitForTexts(root, info);
        assertTrue(shown.toString(), shown.containsAll(info));
        // Short drags up the list fold the header away: the tabs come up under the nav bar, which shows the work's title.
        DetailFragment detail = (DetailFragment) page.getSupportFragmentManager().findFragmentByTag("detailFragment");
        assertTrue(Screen.frames(() -> { Screen.swipeUp(root, 0.9f, 0.8f); return detail.binding.navBar.getTitleView().getAlpha() == 1f; }));
        int[] bar = new int[2], tabsAt = new int[2];
        detail.binding.navBar.getLocationInWindow(bar);
        detail.binding.tabLayout.getLocationInWindow(tabsAt);
        assertEquals(bar[1] + detail.binding.navBar.getHeight(), tabsAt[1]);

        // Further down the details tab: the fans ranking, the characters, the work's series and
        // the related works, all of them (the fourth on the grid's second row).
        List<String> below = List.of("A night watchman finds that the lanterns of his harbour town keep the memories of those who lit them.",
                "Fans: Lantern Friends", "Edwin Hale", "Nora Quill", "Series", "The Salt Road",
                "You may also like", "Paper Knights", "The Salt Orchard", "Messages from Mars");
        List<String> seen = Screen.seenWhileScrolling(page.findViewById(R.id.pageRecycler), below);
        assertTrue(seen.toString(), seen.containsAll(below));
        // Scrolled past the read button, the page shows its sticky read bar: a button a finger can hit.
        assertTrue(Screen.frames(() -> page.findViewById(R.id.bre) != null && page.findViewById(R.id.bre).isShown()
                && page.findViewById(R.id.bre).getHeight() >= 48 * page.getResources().getDisplayMetrics().density));

        TabLayout tabs = page.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        Screen.frames(() -> page.findViewById(R.id.episodeList) != null);
        List<String> episodes = List.of("1. Chapter 1: The First Flame", "2. Chapter 2: Harbour Fog");
        seen = Screen.seenWhileScrolling(page.findViewById(R.id.episodeList), episodes);
        assertTrue(seen.toString(), seen.containsAll(episodes));

        // A work whose series holds more than three works: the series header shows its More.
        ContentDetailActivity serial = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/143")).setup().get();
        assertTrue(Screen.frames(() -> serial.findViewById(R.id.pageRecycler) != null));
        List<String> series = List.of("Series", "More", "Paper Knights");
        seen = Screen.seenWhileScrolling(serial.findViewById(R.id.pageRecycler), series);
        assertTrue(seen.toString(), seen.containsAll(series));
    }

    /**
     * A work's page names its episode tab and shows the work's comments, which it asks of the
     * stand-in; a touch on a comment's Like likes it, its Reply sends a reply; its menu adds to the library, shares, reports and blocks, and "Add to library"
     * stores the work and says so.
     */
    @Test
    public void theMenuAddsTheWorkToTheLibrary() throws Exception {
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/135")).setup().get();
        DetailFragment detail = (DetailFragment) page.getSupportFragmentManager().findFragmentByTag("detailFragment");
        assertTrue(Pages.waitFor(() -> detail.getDetailItem() != null));
        assertEquals("Episodes", ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
        assertTrue(Screen.frames(() -> { // the header gives way to the list
            Screen.swipeUp(page.getWindow().getDecorView(), 0.9f, 0.8f);
            return detail.binding.navBar.getTitleView().getAlpha() == 1f;
        }));
        RecyclerView details = page.findViewById(R.id.pageRecycler);
        assertTrue(Screen.frames(() -> details.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)); // the fling has stopped
        List<String> comments = List.of("Pia Lund", "Maren's stubbornness is the best part. The flood chapter hurt.");
        List<String> seen = Screen.seenWhileScrolling(page.findViewById(R.id.pageRecycler), comments);
        assertTrue(seen.toString(), seen.containsAll(comments));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/comments/index content_id=135 ")));
        // A touch on the comment card's Like goes to the work comments' like, and the card shows it liked.
        LikeButton like = Screen.row(details, "Pia Lund").findViewById(R.id.b5_);
        int[] at = new int[2], list = new int[2];
        assertTrue(Screen.frames(() -> {
            like.getLocationInWindow(at);
            details.getLocationInWindow(list);
            if (at[1] >= list[1] && at[1] + like.getHeight() <= list[1] + details.getHeight()) return true;
            details.scrollBy(0, at[1] < list[1] ? -20 : 20);
            return false;
        }));
        Pages.freshTap();
        GenreDetailJobTest.touch(like);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/like ") && l.contains("comment_id=13501"))));
        assertTrue(Pages.waitFor(like::isLiked));
        assertTrue(Screen.texts(like).toString(), Screen.texts(like).contains("10"));
        // A touch on its Reply opens the reply sheet, whose Send shows its word at a finger's height; typed text goes to comments/reply.
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(details, "Pia Lund").findViewById(R.id.wt));
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommentInputDialogFragment");
        assertTrue(Screen.frames(() -> sheet.getView() != null && sheet.getView().isShown()));
        TextView send = sheet.getView().findViewById(R.id.sendBtn);
        assertEquals("Send", send.getText().toString());
        assertTrue(send.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        ((TextView) sheet.getView().findViewById(R.id.commentEditText)).setText("So true");
        Pages.freshTap();
        GenreDetailJobTest.touch(send);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/reply ") && l.contains("comment_id=13501"))));

        Pages.freshTap();
        GenreDetailJobTest.touch(detail.binding.navBar.getNavIcon2());
        RecyclerView menu = ContentDetailShareJobTest.lastWindow().findViewById(R.id.bo0);
        List<String> entries = List.of("Add to library", "Share", "Report", "Block");
        assertEquals(entries, Screen.waitForTexts(menu, entries));
        Pages.freshTap();
        ContentDetailShareJobTest.row(menu, "Add to library").performClick();
        assertTrue(Pages.waitFor(() -> "Success".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(FavoriteItem.isFavorite(page, 135));
    }

    /**
     * A related work tapped on a work's page opens in its place; leaving that one offers the first
     * work's suggestions (api/content/leaveRecommend), and a suggestion opens its work.
     */
    @Test
    public void leavingTheRelatedWorkOffersTheFirstWorksSuggestions() {
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/101")).setup().get();
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/leaveRecommend ") && l.contains(" id=101 "))));
        Screen.seenWhileScrolling(page.findViewById(R.id.pageRecycler), List.of("The Salt Orchard"));
        GridView related = page.findViewById(R.id.c8k);
        View cell = null;
        for (int i = 0; i < related.getChildCount(); i++) {
            if ("The Salt Orchard".contentEquals(((TextView) related.getChildAt(i).findViewById(R.id.c8f)).getText())) cell = related.getChildAt(i);
        }
        Pages.freshTap();
        cell.findViewById(R.id.c8d).performClick();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("/detail/135", next.getData().getPath());

        ContentDetailActivity orchard = Robolectric.buildActivity(ContentDetailActivity.class, next).setup().get();
        assertTrue(Pages.waitFor(() -> orchard.getViewModel().getDetailResult().getValue() != null));
        orchard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(orchard.isFinishing());
        LorreFenDialog dialog = null;
        for (Fragment f : orchard.getSupportFragmentManager().getFragments()) {
            if (f instanceof LorreFenDialog) dialog = (LorreFenDialog) f;
        }
        List<String> offered = List.of("Before you go", "Readers of this work also read", "The Salt Road", "Whispering Pines", "Close");
        assertTrue(Screen.texts(dialog.getView()).toString(), Screen.waitForTexts(dialog.getView(), offered).containsAll(offered));
        Pages.freshTap();
        dialog.getView().findViewById(R.id.y8).performClick();
        Intent suggested;
        do {
            suggested = shadowOf(Pages.app()).getNextStartedActivity();
        } while (suggested != null && !"/detail/341".equals(suggested.getData() == null ? null : suggested.getData().getPath()));
        assertNotNull(suggested);
    }

    /** A novel's read button (no episode read yet): the novel reader opens at the first chapter and shows it. */
    @Test
    public void theReadButtonOpensTheReaderOfTheWorksTypeAtItsFirstEpisode() {
        BookcaseActivityTest.startFresh(); // no history of the work
        CrashLogInitializer.INSTANCE.tryExecute("splash"); // as after a returning user's splash
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/341")).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(Screen.frames(() -> Screen.texts(root).contains("The Salt Road")));
        androidx.recyclerview.widget.RecyclerView details = page.findViewById(R.id.pageRecycler);
        assertTrue(Screen.frames(() -> { // the button is below the work's info
            details.scrollBy(0, 100);
            return page.findViewById(R.id.ah0) != null && page.findViewById(R.id.ah0).isShown() && page.findViewById(R.id.ah0).getHeight() > 0;
        }));

        Pages.freshTap();
        page.findViewById(R.id.ah0).performClick();
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/episodes id=341 "))));
        Intent[] reader = new Intent[1];
        assertTrue(Pages.waitFor(() -> (reader[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        assertEquals(FictionReadActivity.class.getName(), Pages.app().getPackageManager().resolveActivity(reader[0], 0).activityInfo.name);
        assertEquals("/watch/341/3411", reader[0].getData().getPath());

        FictionReadActivity read = Robolectric.buildActivity(FictionReadActivity.class, reader[0]).setup().get();
        View text = read.getWindow().getDecorView();
        assertTrue(Pages.waitFor(() -> Screen.texts(text).contains("The caravan stopped at the last well before the sand.")));
    }
}
