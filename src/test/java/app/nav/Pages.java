package app.nav;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.click.DoubleClickGuard;
import app.util2.ActivityTracker;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** Test-side glue: opens a link the way the app's pages do and waits for the failed network. */
public final class Pages {
    private Pages() {}

    public static Application app() {
        Application app = ApplicationProvider.getApplicationContext();
        return app;
    }

    /** Opens url through UrlHandlerRouter from a calling page; returns the intent it started. */
    public static Intent open(String url) {
        return open(caller -> Router.openUrl(caller, url));
    }

    /** Lets opener open a page from a calling page; returns the intent it started. */
    public static Intent open(Consumer<Activity> opener) {
        app();
        // The app's activity tracker is process-wide: a fresh one follows this test's application,
        // so links opened without a context start from the calling page, as on a device.
        ActivityTracker.instance = null;
        ActivityTracker.getInstance();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        freshTap();
        opener.accept(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    /** The double-tap guard outlives a test (each test is a fresh process on a device). */
    public static void freshTap() {
        try {
            Field last = DoubleClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects Rx errors no subscriber handled (on a device each one ends the app), and still hands
     * them to the thread's uncaught handler as RxJava does without a handler.
     */
    public static List<Throwable> undeliveredRxErrors() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(e -> {
            errors.add(e);
            Thread t = Thread.currentThread();
            t.getUncaughtExceptionHandler().uncaughtException(t, e);
        });
        return errors;
    }

    /** Runs the main looper for ms milliseconds of real time (a request has failed by then). */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until done holds (network calls fail on their own threads). */
    public static boolean waitFor(BooleanSupplier done) {
        long limit = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < limit) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
        }
        return done.getAsBoolean();
    }

    /** The next service the app started or bound of the given class (its start binds others too). */
    public static Intent nextStartedService(Class<?> service) {
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedService();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(service.getName())));
        return next;
    }
}
