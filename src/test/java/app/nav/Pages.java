package app.nav;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test-side glue: opens a link the way the app's pages do and waits for the failed network. */
public final class Pages {
    private Pages() {}

    public static Application app() {
        Application app = ApplicationProvider.getApplicationContext();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
        return app;
    }

    /** Opens url through UrlHandlerRouter from a calling page; returns the intent it started. */
    public static Intent open(String url) {
        Application app = app();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.openUrl(caller, url);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing opened " + url, next);
        return next;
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
}
