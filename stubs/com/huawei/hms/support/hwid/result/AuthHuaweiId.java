// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.support.hwid.result;

/** Never created by this stand-in: nobody signs in. */
public class AuthHuaweiId {
    public String getAccessToken() { return null; }

    public String getOpenId() { return null; }

    public String getIdToken() { return null; }

    public String getUnionId() { return null; }

    public String getDisplayName() { return null; }

    public String getEmail() { return null; }

    public String getAvatarUriString() { return null; }
}
