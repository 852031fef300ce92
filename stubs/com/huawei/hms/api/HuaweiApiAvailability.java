// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
