package mobi.renvitec.module.basereader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FansRankJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The fans ranking of a work (no page in the tree opens it: started with its "id" extra): a
     * tab for each filter of the ranking info, and the first one lists the fans with their support.
     */
    @Test
    public void theWorksFansAreRankedUnderTheirFilters() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, FansRankActivity.class).putExtra("id", 101)));
        FansRankActivity page = Robolectric.buildActivity(FansRankActivity.class, intent).setup().get();
        List<String> expected = List.of("This week", "All time", "The Lantern Keeper", "Lantern Friends", "Sam Ray", "Contribution:120", "Test Reader");
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        assertEquals(2, page.binding.tabLayout.getTabCount());
    }
}
