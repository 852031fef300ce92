/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One cached thread pool for the SDK's background work. */
public class APThreadPool {
    private static final APThreadPool INSTANCE = new APThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static APThreadPool getInstance() {
        return INSTANCE;
    }

    public void exec(Runnable task) {
        executor.execute(task);
    }
}
