/*
 * Opens the short-play list with the app set to Indonesian, waits for the play row the server
 * lists, and checks its text, its layout and the request that fetched it. It then taps that play
 * and follows the list's History row into IxdaTraHistoryActivity, where the play shows up again.
 * The helpers row and text look only among the list's attached children, so only rows already laid
 * out are found. After each test the earlier language is restored and LanguageManager's cached
 * language is reset to null.
 */
package mobi.renvitec.module.videoplayer.ixdatra.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics2.LanguageUtils;
import app.nav.Pages;
import app.util2.LanguageManager;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.home.independent.IndependentDiscoverActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The short-play list (its own short plays are offered in the Indonesian app: the user picks that
 * language), as its link novelease://homepage/short-play-list opens it in the discover page, lists
 * the plays of /api/content/list feature=short_play (api/content/list@feature=short_play.json); a
 * tapped play opens its link and is kept in the short-play history, which the list's History row
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTraListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private String language;

    /**
     * Runs even when the test fails, so a failed run does not leave Indonesian in force for later
     * tests.
     */
    @After
    public void languageBack() {
        LanguageUtils.setLanguage(Pages.app(), language);
        LanguageManager.currentLanguage = null;
    }

    /**
     * Returns the first attached child whose ixda_tra_tv_title text equals title exactly, or null;
     * children without that view are skipped.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.ixda_tra_tv_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheStandInsPlaysAndATappedOneGoesToTheHistory() {
        language = LanguageManager.getCurrentLanguage();
        LanguageUtils.setLanguage(Pages.app(), "id");

        Intent open = Pages.open("novelease://homepage/short-play-list");
        IndependentDiscoverActivity page = Robolectric.buildActivity(IndependentDiscoverActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.ixdatra_list);
        // Rows come only after the list request is answered, so the test polls until the row is
        // laid out.
        assertTrue(Pages.waitFor(() -> row(list, "One Minute Chef") != null));
        View play = row(list, "One Minute Chef");
        assertEquals("Short videos: a whole dinner cooked in sixty seconds, one dish an episode.", text(play, R.id.ixda_tra_tv_desc));
        assertEquals(page.getString(R.string.yp) + " 2", text(play, R.id.ixda_tra_tv_episodes));
        // The row must lie wholly inside the list and have a height, so it is actually on screen,
        // not merely attached.
        assertTrue(play.getBottom() <= list.getHeight() && play.getHeight() > 0);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/list feature=short_play page=0 type=6 ")));

        Pages.freshTap();
        play.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("novelease://contents/detail/105", detail.getDataString());

        // The History row is a bare TextView child of the list, with no title view, so row()
        // cannot find it and it is matched on the bau text instead.
        View historyRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains(page.getString(R.string.bau))) historyRow = child;
        }
        assertNotNull(historyRow);
        historyRow.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        IxdaTraHistoryActivity history = Robolectric.buildActivity(IxdaTraHistoryActivity.class, next).setup().get();
        RecyclerView watched = history.findViewById(R.id.ixdatra_list);
        assertTrue(Pages.waitFor(() -> row(watched, "One Minute Chef") != null));
        // Once the play has been tapped, the history row's episodes label reads 1/2 where the list
        // showed a plain 2.
        assertEquals(history.getString(R.string.yp) + " 1/2", text(row(watched, "One Minute Chef"), R.id.ixda_tra_tv_episodes));
    }
}
