package app.provider;
import rx.RxJavaPlugins;

import java.util.concurrent.Callable;

import app.reactive.WorkScheduler;
import app.reactive.impl.DefaultWorkScheduler;
import app.reactive.impl.FallbackWorkScheduler;
import app.reactive.impl.PrimaryWorkScheduler;
import app.reactive.impl.SecondaryWorkScheduler;
import app.reactive.impl.TertiaryWorkScheduler;

/**
 * Four shared schedulers, each built inside its own nested holder class.
 */
public final class ProviderHolder {
    public static final WorkScheduler fallbackProvider;
    public static final WorkScheduler primaryProvider;
    public static final WorkScheduler secondaryProvider;
    public static final WorkScheduler tertiaryProvider;

    /**
     * Each holder is a separate class, so its scheduler is constructed only when that class is
     * first used.
     */
    public static final class FallbackProviderHolder {
        public static final WorkScheduler provider = new FallbackWorkScheduler();
    }

    public static final class PrimaryProviderHolder {
        public static final WorkScheduler provider = new PrimaryWorkScheduler();
    }

    public static final class SecondaryProviderHolder {
        public static final WorkScheduler provider = new SecondaryWorkScheduler();
    }

    public static final class TertiaryProviderHolder {
        public static final WorkScheduler provider = new TertiaryWorkScheduler();
    }

    static {
        // The Callable reads the holder inside call, so the scheduler is created when the callable
        // runs, not when ProviderHolder loads.
        primaryProvider = RxJavaPlugins.a(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws Exception {
                return PrimaryProviderHolder.provider;
            }
        });
        secondaryProvider = RxJavaPlugins.a(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws Exception {
                return SecondaryProviderHolder.provider;
            }
        });
        tertiaryProvider = RxJavaPlugins.a(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws Exception {
                return TertiaryProviderHolder.provider;
            }
        });
        DefaultWorkScheduler defaultScheduler = DefaultWorkScheduler.instance;
        DefaultWorkScheduler defaultScheduler2 = DefaultWorkScheduler.instance;
        fallbackProvider = RxJavaPlugins.a(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws Exception {
                return FallbackProviderHolder.provider;
            }
        });
    }
}
