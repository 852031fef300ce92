package app.provider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The four shared RxJava schedulers under the names the app reads them by: primary is the single
 * thread, secondary computation, tertiary io and fallback a new thread per task. Schedulers builds
 * each one lazily and lets RxJavaPlugins replace it.
 */
public final class ProviderHolder {
    public static final Scheduler fallbackProvider = Schedulers.newThread();
    public static final Scheduler primaryProvider = Schedulers.single();
    public static final Scheduler secondaryProvider = Schedulers.computation();
    public static final Scheduler tertiaryProvider = Schedulers.io();
}
