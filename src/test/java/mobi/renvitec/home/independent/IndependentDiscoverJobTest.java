/*
 * Opens IndependentDiscoverActivity through its homepage links against ApiStandIn, which the class
 * rule runs around all four tests, and checks which fragment fills the R.id.aia container and what
 * it shows. The waterfall and following tests go on to tap rows and controls. They then resolve
 * the next started intent to an activity class and, where it matters, build that activity from the
 * intent to check its content. Process-wide state is set by hand where a test needs it: the
 * signed-in user id and access token for the follow feed, and HistoryDao's last-read cache for the
 * rebuilt-view test, which is cleared in a finally block.
 */
package mobi.renvitec.home.independent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.caldetro.CaldeTroFragment;
import app.content5.ContentModel;
import app.content5.HistoryDao;
import app.content5.ReadHistoryModel;
import app.core2.UserManager;
import app.nav.Pages;
import app.nav.Screen;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import discover2.DiscoverFragment;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import mobi.renvitec.discover.topic.activity.SuggestedUserActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A discover page of its own, opened by its homepage link. */
@RunWith(RobolectricTestRunner.class)
public class IndependentDiscoverJobTest {

    /**
     * As a JUnit class rule, it is set up once before the first test and torn down after the last,
     * so every test here uses the same instance.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * Pages.open turns the link into the intent to start, and setup() takes the activity through
     * create, start and resume so its views exist on return.
     */
    private static IndependentDiscoverActivity open(String url) {
        return Robolectric.buildActivity(IndependentDiscoverActivity.class, Pages.open(url)).setup().get();
    }

    /** A waterfall link shows the discover feed of the data under the link's title; a tapped work opens its detail. */
    @Test
    public void waterfallLinkShowsTheFeedUnderItsTitle() {
        // Taken before the page opens and checked empty at the end, so any error that reaches this
        // list during loading or tapping fails the test.
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        IndependentDiscoverActivity page = open("novelease://homepage/waterfall?pageTitle=Picks");
        // The title comes from the link's pageTitle parameter.
        assertEquals("Picks", page.navBar.getTitleView().getText().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.aia) instanceof DiscoverFragment);
        List<String> works = List.of("The Lantern Keeper", "Paper Knights", "Night Radio Tales");
        List<String> seen = Screen.waitForTexts(page.getWindow().getDecorView(), works);
        assertTrue(seen.toString(), seen.containsAll(works));
        Pages.freshTap();
        Screen.row(page.getWindow().getDecorView(), "Paper Knights").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // resolveActivity maps the started intent to its target through the package manager, so
        // the check holds whether the page was started by class or by link.
        assertEquals(ContentDetailActivity.class.getName(), page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(next.getData().toString(), next.getData().toString().contains("103"));
        assertEquals(List.of(), crashes);
    }

    /**
     * The follow feed, opened by its link by a signed-in reader, shows the followed users who are
     * live over the comments of api/userFeeds/activities.json: a live user's avatar, a finger's size,
     * touched, opens that user's link. A comment's words, touched, open the comment by the row's
     * link, with the comment and its work. Further down, the suggested users' card of
     * api/homepage/interestedUsers.json shows its title and its Refresh and More, each a finger's
     * size; More, touched, opens the suggested users' page by its link, which lists them.
     */
    @Test
    public void followingLinkShowsTheFeedWhoseCommentOpensByATouchOnItsWords() {
        // Both the user id and the token are stored before the page opens, so its first load
        // already runs as the signed-in reader; clearSession() at the end undoes the user state.
        UserManager.saveUserId(SignedInReader.ID);
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        IndependentDiscoverActivity page = open("novelease://homepage/following");
        View window = page.getWindow().getDecorView();
        List<String> live = Screen.waitForTexts(window, List.of("Mira Holt"));
        assertTrue(live.toString(), live.contains("Mira Holt"));
        View avatar = Screen.row(window, "Mira Holt").findViewById(R.id.amh);
        // 48 density-independent pixels converted to pixels, for example 96 px at density 2.0. The
        // avatar, Refresh and More are each checked against it in width and height.
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue(avatar.getWidth() + "x" + avatar.getHeight(), avatar.getWidth() >= finger && avatar.getHeight() >= finger && Screen.whole(avatar));
        GenreDetailJobTest.touch(avatar);
        Intent user = shadowOf(page).getNextStartedActivity();
        // The live user's avatar must lead to that user's user-center link, with userId 921 in the
        // query.
        assertEquals("novelease://user-center?userId=921", user.getData().toString());

        String words = "Chapter two of The Lantern Keeper was wonderful, the storm scene most of all.";
        // The touch below needs the comment's text view present and wholly shown, so this
        // condition is asserted through Screen.frames first.
        assertTrue(Screen.frames(() -> GenreDetailJobTest.textView(window, words) != null && Screen.whole(GenreDetailJobTest.textView(window, words))));
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(window, words));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsDetailActivity.class.getName(), page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // Built from the started intent, so the comment page loads the comment by the row's link
        // and must show both its words and the author name Mira.
        CommentsDetailActivity comment = Robolectric.buildActivity(CommentsDetailActivity.class, next).setup().get();
        List<String> expected = List.of(words, "Mira");
        List<String> seen = Screen.waitForTexts(comment.getWindow().getDecorView(), expected);
        assertTrue(seen.toString(), seen.containsAll(expected));

        // Swipes the feed upward until the suggested users' card is found with both controls
        // whole. The failure message lists every text on the window to show how far it got.
        boolean cardShown = Screen.swipeUpUntil(window, () -> {
            View card = Screen.row(window, "Suggested users");
            return card != null && Screen.whole(card.findViewById(R.id.bcj)) && Screen.whole(card.findViewById(R.id.bce));
        });
        assertTrue(Screen.texts(window).toString(), cardShown);
        View card = Screen.row(window, "Suggested users");
        TextView refresh = card.findViewById(R.id.bcj), more = card.findViewById(R.id.bce);
        assertEquals(List.of("Refresh", "More"), List.of(refresh.getText().toString(), more.getText().toString()));
        for (View control : new View[] {refresh, more}) {
            assertTrue(control.getWidth() + "x" + control.getHeight(), control.getWidth() >= finger && control.getHeight() >= finger);
        }
        Pages.freshTap();
        GenreDetailJobTest.touch(more);
        Intent suggested = shadowOf(page).getNextStartedActivity();
        assertNotNull("More opened nothing", suggested);
        assertEquals(SuggestedUserActivity.class.getName(), page.getPackageManager().resolveActivity(suggested, 0).activityInfo.name);
        // Built from the intent that More started; the page must list the card's title, both
        // suggested names and a Follow control.
        SuggestedUserActivity users = Robolectric.buildActivity(SuggestedUserActivity.class, suggested).setup().get();
        List<String> listed = List.of("Suggested users", "Ann Lee", "Follow", "Mark Stone");
        List<String> shown = Screen.waitForTexts(users.getWindow().getDecorView(), listed);
        assertTrue(shown.toString(), shown.containsAll(listed));
        UserManager.clearSession();
    }

    /** A recommend link shows the recommendations, handed the page's link and name. */
    @Test
    public void recommendLinkShowsTheRecommendations() {
        String url = "novelease://homepage/recommend?page_name=weekly";
        Fragment shown = open(url).getSupportFragmentManager().findFragmentById(R.id.aia);
        assertTrue(shown instanceof CaldeTroFragment);
        // The full link, query included, is passed on as page_url, while page_name carries only
        // the value of the link's page_name parameter.
        assertEquals(url, shown.getArguments().getString("page_url"));
        assertEquals("weekly", shown.getArguments().getString("page_name"));
    }

    /** A reader with a last-read work sees its card again when the page's view is rebuilt (detached and attached). */
    @Test
    public void lastReadCardShowsAgainOnARebuiltView() {
        HistoryDao.LastReadCache cache = HistoryDao.INSTANCE.getLastReadCache();
        // Content id 77 matches the ContentModel below, which gives the card its title Salt Road.
        ReadHistoryModel last = new ReadHistoryModel(77, 1, 3, 5, 3, 5, 1, 1, 0L, 0L, 0L, null, null, 0, 0, 0, false, 0, 0, false, false, 0, null, 0, 0);
        last.setContentModel(new ContentModel(77, "Salt Road", 1, "", 0, null, false, false));
        // The cache belongs to HistoryDao.INSTANCE, so what is put here reaches the page opened
        // next without any database write.
        cache.setLastContent(last);
        cache.setLanguage(LanguageManager.getCurrentLanguage());
        try {
            IndependentDiscoverActivity page = open("novelease://homepage/recommend");
            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.aia);
            assertTrue(Screen.waitForTexts(shown.getView(), List.of("Salt Road")).contains("Salt Road"));
            // Detach then attach, each with commitNow, runs synchronously and tears down and
            // recreates the fragment's view. shown.getView() afterwards returns the new view,
            // which must show the card again.
            page.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            page.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            List<String> seen = Screen.waitForTexts(shown.getView(), List.of("Salt Road"));
            assertTrue(seen.toString(), seen.contains("Salt Road"));
        } finally {
            // Cleared in finally so the last-read card does not carry over to later tests in the
            // same process, even when an assertion fails.
            cache.setLastContent(null);
        }
    }
}
