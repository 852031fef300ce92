package app.nav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.util2.ActivityTracker;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a page as the app does: a link through the app's Router, started from a host page. */
public final class DeepLink {
    private DeepLink() {}

    private static Application last;

    public static Application app() {
        Application app = ApplicationProvider.getApplicationContext();
        if (app != last) {
            // Each test has a new Application: the app's page tracker is a static that listens
            // to the first one, so it is made anew to follow this test's pages.
            last = app;
            ActivityTracker.instance = null;
            ActivityTracker.getInstance();
        }
        return app;
    }

    /** The intent the last page started, checked to resolve to the given activity. */
    public static Intent started(Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null
                : app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return next;
    }

    /** Lets background work (a failing network call) finish and its answer reach the main thread. */
    public static void await(java.util.function.BooleanSupplier done) {
        await(done, 200);
    }

    /** Gives background work about two seconds, for a failure the page answers with no sign. */
    public static void settle() {
        await(() -> false, 40);
    }

    private static void await(java.util.function.BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Routes url from a host page and starts the page it resolves to, which must be expected. */
    public static <T extends Activity> T open(Class<T> expected, String url) {
        return controller(expected, url).get();
    }

    /** Starts a page by the intent a calling page builds, from a host page (as in the app). */
    public static <T extends Activity> T start(Class<T> page, Intent intent) {
        app();
        Robolectric.buildActivity(Activity.class).setup();
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> expected, String url) {
        app();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.openUrl(host, url);
        ActivityController<T> page = Robolectric.buildActivity(expected, started(expected)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
