package com.solmera.app;

import static com.solmera.app.AppStartTest.shows;
import static com.solmera.app.AppStartTest.startFromTheLauncher;
import static com.solmera.app.AppStartTest.tap;
import static com.solmera.app.AppStartTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start with no API stand-in: its own host does not resolve here, so the home and genres
 * tabs show their error view. A class of its own, so that its JVM never points at the stand-in
 * (the app's start fires its first requests from the application's onCreate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartOfflineTest {

    @Test
    public void offlineTheHomeAndGenresTabsShowTheirErrorView() throws Exception {
        NEHomeActivity home = startFromTheLauncher();
        String error = home.getString(R.string.ajo);

        // Home: a failed load waits for the cache lookup (300 ms on the main looper's clock).
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(waitFor(() -> shows(homeTab, error)));
        tap(home, 1);
        assertTrue(waitFor(() -> shows(homeTab, error)));
    }
}
