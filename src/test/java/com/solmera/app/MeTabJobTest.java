package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.content5.HistoryDao;
import app.message.SkuFeedAdapter;
import app.core2.UserManager;
import app.nav.Pages;
import app.nav.Screen;
import app.util2.PrefsUtil;
import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;
import mobi.renvitec.home.bookshelf.ContentDownloadActivity;
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivityTest;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.im.widget.activity.MessageListActivity;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Me tab of a signed-in reader, as the start from the launcher shows it (a JVM of its own, as
 * AppStartTest): the tab asks the stand-in for its config (/api/users/mine), whose items fill the
 * list under the header; its check-in URL is what the check-in entry opens, and the Message entry
 * opens the messages page. Its bookshelf card shows the works read, each opening its download page,
 * its tabs' words reading on their ground as drawn, and its Downloads tab, touched, the works
 * downloaded since the card was built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MeTabJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the shelf card's tabs are read as drawn
    public void theConfigFillsTheListAndDrivesCheckInAndMessages() throws Exception {
        Pages.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
        BookcaseActivityTest.startFresh();
        HistoryDao.recordRead(Pages.app(), 101, 2, "The Lantern Keeper", "", 1011, "Chapter 1", 0, 1, 2, 1, 2, false);
        EpisodeDownloadedActivityTest.startFresh();
        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        AppStartTest.tap(home, 3);
        View meTab = home.findViewById(R.id.c9j);
        assertTrue(AppStartTest.waitFor(() -> AppStartTest.shows(meTab, "My comments")
                && AppStartTest.shows(meTab, "Salt and Cinder") && AppStartTest.shows(meTab, "The Clockwork Orchard")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/users/mine ")));
        while (AppStartTest.opened(home) != null) { } // what the start opened by itself

        Pages.freshTap();
        meTab.findViewById(R.id.tt).performClick();
        Intent checkIn = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("novelease://checkin", checkIn.getDataString());

        Pages.freshTap();
        ((NavBarWrapper) meTab.findViewById(R.id.bg3)).getNavIcon1().performClick();
        Intent messages = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(),
                home.getPackageManager().resolveActivity(messages, 0).activityInfo.name);
        assertEquals("5", messages.getData().getQueryParameter("tabType"));

        // The bookshelf card (the config's type-10 section): its first tab shows the work read,
        // whose row opens the work's download page.
        RecyclerView list = meList(meTab);
        assertTrue(Screen.frames(() -> {
            list.scrollBy(0, 300);
            return Screen.row(meTab, "The Lantern Keeper") != null;
        }));
        assertTrue(Screen.texts(Screen.row(meTab, "The Lantern Keeper")).contains("Read 1/2"));
        Pages.freshTap();
        Screen.row(meTab, "The Lantern Keeper").performClick();
        Intent download = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ContentDownloadActivity.class.getName(),
                home.getPackageManager().resolveActivity(download, 0).activityInfo.name);
        assertEquals("/101", download.getData().getPath());
        EpisodeDownloadedActivityTest.queue("Ep 1", "Ep 2"); // two episodes of content 77, after the card was built

        // The card's Downloads tab, touched, shows the content whose two episodes are downloaded.
        TabLayout tabs = meTab.findViewById(R.id.cce);
        View downloads = tabs.getTabAt(2).view;
        assertEquals("Downloads", tabs.getTabAt(2).getText().toString());
        int[] at = new int[2];
        assertTrue(Screen.frames(() -> {
            downloads.getLocationInWindow(at);
            if (at[1] > 0 && at[1] + downloads.getHeight() < home.getWindow().getDecorView().getHeight()) return true;
            list.scrollBy(0, at[1] > 0 ? 100 : -100);
            return false;
        }));
        // Its tabs' words read on the tab's ground as drawn: History, selected, in red, and Downloads in grey.
        for (int tab : new int[] {0, 2}) {
            TextView word = (TextView) GenreDetailJobTest.textView(tabs.getTabAt(tab).view, tabs.getTabAt(tab).getText().toString());
            double reads = ColorUtils.calculateContrast(word.getCurrentTextColor(),
                    FictionReadSettingsJobTest.drawnBeside(home.getWindow().getDecorView(), tabs.getTabAt(tab).view));
            assertTrue(word.getText() + " reads " + reads + ":1", reads >= 3.6);
        }
        Pages.freshTap();
        GenreDetailJobTest.touch(downloads);
        assertEquals(2, ((ViewPager2) meTab.findViewById(R.id.d55)).getCurrentItem());
        assertTrue(Screen.frames(() -> Screen.row(meTab, "0/2 downloaded") != null));
    }

    /** The Me tab's list (its config's items), under view. */
    private static RecyclerView meList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SkuFeedAdapter) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = meList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
