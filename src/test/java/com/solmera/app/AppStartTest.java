package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.solmera.app.home.NEHomeActivity;

import org.junit.Test;

import app.util2.ActivityTracker;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start as the manifest joins it: the application class, the launcher splash, and the
 * home page that the splash opens when its countdown is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensHomeWhenTheCountdownIsTapped() {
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
    }
}
