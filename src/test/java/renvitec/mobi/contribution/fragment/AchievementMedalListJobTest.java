package renvitec.mobi.contribution.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The author's achievement medals: offline the medals cannot load, so the empty view shows in
 * place of the list, and a tap on it loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementMedalListJobTest {

    @Test
    public void offlineTheEmptyViewShowsAndRetries() {
        AchievementMedalListActivity page = Robolectric.buildActivity(AchievementMedalListActivity.class,
                new Intent(Pages.app(), AchievementMedalListActivity.class)).setup().get();
        assertTrue(Pages.waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.medalList.getVisibility());

        page.emptyView.performClick();
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.emptyView.getVisibility());
        assertTrue(Pages.waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE));
    }
}
