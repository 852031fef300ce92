package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/**
 * Waits for the held analytics instance's app instance id so it can be submitted to an executor.
 */
public final class AppInstanceIdCallable implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics){
        this.analytics = analytics;
    }


    @Override
    public final Object call() throws Exception {
        return com.google.android.gms.tasks.Tasks.await(this.analytics.getAppInstanceId());
    }
}
