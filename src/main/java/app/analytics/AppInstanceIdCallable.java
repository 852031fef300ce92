package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/**
 * Wraps a single zzk() call on the held analytics field so it can be submitted to an executor.
 */
public final class AppInstanceIdCallable implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics){
        this.analytics = analytics;
    }


    @Override
    public final Object call() throws Exception {
        return this.analytics.a.zzk();
    }
}
