package mobi.renvitec.home.daily;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyJobTest {

    /**
     * The update calendar (no page in the tree opens it: started by its class) has a tab per
     * weekday, Monday first, opens on today's, and today's list asks for the works updated today
     * (offline without an unhandled error).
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
        Pages.idleFor(2000);
        assertEquals(List.of(), crashes);
    }
}
