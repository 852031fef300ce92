package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.core2.UserManager;
import app.nav.Pages;
import app.util2.PrefsUtil;
import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;
import mobi.renvitec.im.widget.activity.MessageListActivity;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Me tab of a signed-in reader, as the start from the launcher shows it (a JVM of its own, as
 * AppStartTest): the tab asks the stand-in for its config (/api/users/mine), whose items fill the
 * list under the header; its check-in URL is what the check-in entry opens, and the Message entry
 * opens the messages page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MeTabJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void theConfigFillsTheListAndDrivesCheckInAndMessages() throws Exception {
        Pages.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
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
    }
}
