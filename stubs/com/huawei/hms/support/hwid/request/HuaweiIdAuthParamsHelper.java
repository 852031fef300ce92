// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.support.hwid.request;

import java.util.LinkedHashSet;
import java.util.Set;

public class HuaweiIdAuthParamsHelper {
    private final Set<String> fields = new LinkedHashSet<>();

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        fields.addAll(params.getFields());
    }

    public HuaweiIdAuthParamsHelper setIdToken() { fields.add("idToken"); return this; }

    public HuaweiIdAuthParamsHelper setUid() { fields.add("uid"); return this; }

    public HuaweiIdAuthParamsHelper setEmail() { fields.add("email"); return this; }

    public HuaweiIdAuthParamsHelper setId() { fields.add("id"); return this; }

    public HuaweiIdAuthParamsHelper setProfile() { fields.add("profile"); return this; }

    public HuaweiIdAuthParamsHelper setMobileNumber() { fields.add("mobileNumber"); return this; }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(fields);
    }
}
