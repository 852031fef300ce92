package app.cynenex;

import java.util.concurrent.ThreadFactory;

import app.executor.NamedThread;

public final class CyneNexThreadFactory implements ThreadFactory {

    public CyneNexThreadFactory() {

    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new NamedThread(runnable, "CyneNexBackgroundThread",
                "Hook-THREAD-com/google/android/play/core/splitcompat/zzc");
    }
}
