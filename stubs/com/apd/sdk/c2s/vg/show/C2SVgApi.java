// Stand-in for the Vg video ad SDK (com.apd.sdk.c2s.vg.show), which no registry here serves.
// Only the members the app calls. There are no ads: init fails, every load fails, nothing can play.
package com.apd.sdk.c2s.vg.show;

import android.content.Context;

import com.apd.sdk.c2s.vg.show.error.VgException;

public final class C2SVgApi {
    private C2SVgApi() {
    }

    public static final class AppInfo {
        public final String appId;
        public final String appKey;
        public final int index;

        public AppInfo(String appId, String appKey, int index) {
            this.appId = appId;
            this.appKey = appKey;
            this.index = index;
        }
    }

    public interface OnInitListener {
        void onSuccess();

        void onError(VgException e);
    }

    /** The SDK is not here: the listener hears that init failed. */
    public static void init(Context context, String appId, AppInfo info, OnInitListener listener) {
        if (listener != null) {
            listener.onError(new VgException("Vg SDK not available"));
        }
    }
}
