package mobi.renvitec.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app as a user has it when they open a message page: running, with a page on screen (so a
 * link is not sent back to the launcher first), Firebase configured as AppStartTest does it.
 */
public final class InApp {
    private InApp() {
    }

    public static Activity running() {
        Context app = ApplicationProvider.getApplicationContext();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the page of class c by its link, as ActivityUrlHandler does, from a running app. */
    public static <T extends Activity> T open(Class<T> c, String url) {
        return start(c, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the page of class c with the intent its calling page builds, from a running app. */
    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        running();
        T page = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Lets time pass on the main looper, as much as passes in real time, until done holds or 10 s
     * have passed (the server's failure arrives from another thread).
     */
    public static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
