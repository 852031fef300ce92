/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members
 * the tree calls. The SDK downloads and loads a network's code at run time; no code is loaded here,
 * so every load fails. */
package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.model.ReportInfo;

public final class TaskRunner {
    /** Hears whether the network's code was loaded. */
    public interface LoadCallback {
        void onSuccess();

        void onFailure(String reason);
    }

    private TaskRunner() {
    }

    public static void load(ReportInfo config, LoadCallback callback) {
        if (callback != null) {
            callback.onFailure("dynamic loading of network code is not available");
        }
    }
}
