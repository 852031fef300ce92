package mobi.renvitec.home.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The update calendar (no page in the tree opens it: started by its class) has a tab per
     * weekday, Monday first, opens on today's, and today's list shows the works the API answers
     * for today's updates, each title whole in its cell of the three-column grid.
     */
    @Test
    public void calendarOpensOnTodaysUpdates() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        DailyActivity page = Robolectric.buildActivity(DailyActivity.class,
                Pages.open(c -> c.startActivity(new Intent(c, DailyActivity.class)))).setup().get();
        ThemeTabLayout tabs = page.findViewById(R.id.cah);
        assertEquals(7, tabs.getTabCount());
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today, page.viewPager.getCurrentItem());
        assertEquals(page.getString(R.string.bav), tabs.getTabAt(0).getText().toString());
        Fragment list = (Fragment) page.pageAdapter.instantiateItem(page.viewPager, today);
        Map<?, ?> params = (Map<?, ?>) list.getArguments().getSerializable("params");
        assertEquals(String.valueOf(today + 1), params.get("update_day"));
        assertEquals("new", params.get("order"));
        List<String> expected = List.of("The Lantern Keeper", "Paper Knights");
        List<String> shown = Screen.waitForTexts(page.viewPager, expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        // Each work's cell shows its title whole beside the other cells, not at 0 px.
        for (String title : expected) {
            assertTrue(title, Screen.whole(Screen.row(page.viewPager, title).findViewById(R.id.cbr)));
        }
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/list ") && l.contains("update_day=" + (today + 1))));
        assertEquals(List.of(), crashes);
    }
}
