package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solmera.app.home.NEHomeActivity;
import app.nav.Pages;
import com.toon.novel.ease.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;

import app.content5.HistoryDao;
import app.util2.ConfigUtil;
import app.util2.ActivityTracker;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.passport.activity.NewLoginActivity;
import mobi.renvitec.widget.nav.NavBarWrapper;
import renvitec.function.search.activities.SearchActivity;
import renvitec.function.setting.SettingActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/**
 * The app's start as the manifest joins it: the application class, the launcher splash, and the
 * home page that the splash opens when its countdown is tapped, with its four tabs, answered by
 * the API stand-in (or by the host that -Dapi.host names). Each tab is saved as a PNG under
 * target/app-start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    public static NEHomeActivity startFromTheLauncher() {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof ToonApplication);

        // A new process has not shown its splash yet (other tests in this JVM may have started pages).
        ActivityTracker.getInstance().splashState = ActivityTracker.SplashState.SPLASH_NEED_CREATE;
        ActivityController<NESplashActivity> splash = Robolectric.buildActivity(NESplashActivity.class).setup();
        splash.get().binding.textCountDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertEquals(NEHomeActivity.class.getName(), target.activityInfo.name);
        assertTrue(splash.get().isFinishing());

        NEHomeActivity home = Robolectric.buildActivity(NEHomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        // The home page inflates its layout off the main thread and sets up its tabs after.
        assertTrue(Pages.waitFor(() -> home.findViewById(R.id.c9j) != null));
        return home;
    }

    @Test
    public void splashOpensHomeWhenTheCountdownIsTapped() {
        startFromTheLauncher();
    }

    @Test
    public void theHomePageShowsEachTabByATap() throws Exception {
        BookcaseActivityTest.startFresh();
        HistoryDao.INSTANCE.getLastReadCache().setLastContent(null); // the process cache starts empty
        Application app = ApplicationProvider.getApplicationContext();
        HistoryDao.recordRead(app, 101, 2, "The Lantern Keeper", "", 1011, "Chapter 1", 0, 1, 2, 1, 2, false);
        shadowOf(Looper.getMainLooper()).idle();
        NEHomeActivity home = startFromTheLauncher();

        // Home: the suggestions of the data (no load error over them), and the continue-reading
        // card of the stored read.
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(waitFor(() -> shows(homeTab, "Paper Knights")));
        assertFalse(shows(homeTab, app.getString(R.string.ajo)));
        assertTrue(waitFor(() -> home.findViewById(R.id.tvTitle) != null
                && ((View) home.findViewById(R.id.tvTitle).getParent()).getVisibility() == View.VISIBLE));
        save(home, "1-home");

        // Genres: the channels of the data and the works of the first; its search entry opens
        // the search.
        tap(home, 1);
        assertTrue(waitFor(() -> shows(homeTab, "Novels") && shows(homeTab, "Comics") && shows(homeTab, "Salt and Cinder")));
        save(home, "2-genres");
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the start opened by itself
        Pages.freshTap();
        ((NavBarWrapper) homeTab.findViewById(R.id.ld)).getNavIcon2().performClick();
        assertEquals(SearchActivity.class.getName(), opened(home));

        // Bookshelf: its three lists, the history one holding the stored read.
        tap(home, 2);
        assertTrue(waitFor(() -> shows(homeTab, "History") && shows(homeTab, "Favorites")
                && shows(homeTab, "Downloads") && shows(homeTab, "The Lantern Keeper")));
        save(home, "3-bookshelf");

        // Me: the header of a signed-out user; its settings icon opens the settings, its avatar
        // the sign-in page.
        tap(home, 3);
        assertTrue(waitFor(() -> shows(homeTab, app.getString(R.string.aol))));
        save(home, "4-me");
        tap(home, 3); // re-selecting the tab showing does nothing
        assertTrue(shows(homeTab, app.getString(R.string.aol)));

        NavBarWrapper navBar = homeTab.findViewById(R.id.bg3);
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the start opened by itself
        navBar.getNavIcon2().performClick();
        assertEquals(SettingActivity.class.getName(), opened(home));
        homeTab.findViewById(R.id.amp).performClick();
        Intent signIn = shadowOf(home).peekNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), opened(home));
        assertFalse(Robolectric.buildActivity(NewLoginActivity.class, signIn).setup().get().isFinishing());
    }

    /**
     * After the start's config has loaded, the config asked again (as a sign-in or a language
     * change asks it) of an API that answers an error (a stand-in whose config is an error envelope
     * with error_code) is not applied: the loaded config stays, at the second such answer too.
     */
    @Test
    public void anErrorAnswerKeepsTheStartConfig() throws Exception {
        startFromTheLauncher();
        assertTrue(waitFor(() -> ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null) != null));
        String loaded = ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null);
        Path data = Files.createTempDirectory("error-data");
        Files.createDirectories(data.resolve("api/configurations"));
        Files.writeString(data.resolve("api/configurations/comicapp_android_config.json"),
                "{\"status\":\"fail\",\"error_code\":500,\"message\":\"server busy\"}");
        ApiServer failing = new ApiServer(data, 0);
        try {
            TestToonApplication.useHost(failing.url());
            ConfigUtil.requestServerConfig();
            ConfigUtil.requestServerConfig();
            assertTrue(waitFor(() -> failing.log().size() == 2));
        } finally {
            TestToonApplication.useHost(System.getProperty(TestToonApplication.API_HOST));
            failing.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConfigUtil.getGlobalString("error_code", null));
        assertEquals(loaded, ConfigUtil.getGlobalString("jssdk_whitelist_pattern", null));
    }

    static void tap(Activity home, int tab) {
        ((NEHomeActivity) home).getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String opened(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
    }

    /** Whether a laid-out, shown view under root has this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the looper's clock runs on, as on a device
            if (done.getAsBoolean()) return true;
        }
        return done.getAsBoolean();
    }

    /** Draws the page at the display's size into target/app-start/NAME.png. */
    static void save(Activity page, String name) throws Exception {
        View root = page.getWindow().getDecorView();
        int width = page.getResources().getDisplayMetrics().widthPixels;
        int height = page.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/app-start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
