package mobi.renvitec.module.basereader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansRankJobTest {

    /**
     * The fans ranking of a content (no page in the tree opens it: started with its "id" extra):
     * when the ranking info cannot load, the page stays open with its header and no ranking tabs
     * or pages, rather than pages for filters it does not have.
     */
    @Test
    public void failedRankingInfoLeavesNoTabs() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, FansRankActivity.class).putExtra("id", 77)));
        FansRankActivity page = Robolectric.buildActivity(FansRankActivity.class, intent).setup().get();
        assertEquals(77L, page.getRankId());
        Pages.idleFor(3000);
        assertEquals(0, page.binding.tabLayout.getTabCount());
        assertNull(page.viewPager.getAdapter());
        assertEquals(0, page.fragments.size());
        assertFalse(page.isFinishing());
    }
}
