/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.analytics;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Map;

/** There is no SDK server to report to: events are only written to the SDK's log. */
public class SDKEventReporter {
    private static final String TAG = "SDKEventReporter";

    public static void reportSdkErrEvent(EventType type, Map<String, Object> data) {
        LogUtils.i(TAG, type + " " + data);
    }

    public static void reportInternalErrorEvent(String message, String where) {
        LogUtils.i(TAG, where + ": " + message);
    }
}
