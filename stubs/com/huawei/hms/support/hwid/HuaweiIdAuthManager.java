// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public final class HuaweiIdAuthManager {
    /** HMS status code for "service missing". */
    private static final int SERVICE_MISSING = 1;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /** Always a failed task: nobody is signed in. */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        final ApiException error = new ApiException(SERVICE_MISSING, "Huawei Mobile Services are not available.");
        return new Task<AuthHuaweiId>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public AuthHuaweiId getResult() {
                return null;
            }

            @Override
            public Exception getException() {
                return error;
            }
        };
    }
}
