// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    /** An intent that no activity answers: there is no Huawei sign-in screen in this build. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.support.hwid.SIGN_IN_UNAVAILABLE");
    }
}
