// Stand-in for the OPPO (Heytap) push SDK (com.heytap.msp.push), which no registry here serves.
// Only the members the app calls. Push is reported not available on this device, and there is no
// register id.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static String getRegisterID() {
        return null;
    }

    public static void unRegister() {
    }
}
