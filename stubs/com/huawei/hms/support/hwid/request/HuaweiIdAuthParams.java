// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.support.hwid.request;

import java.util.Collections;
import java.util.Set;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(Collections.<String>emptySet());

    private final Set<String> fields;

    HuaweiIdAuthParams(Set<String> fields) {
        this.fields = fields;
    }

    public Set<String> getFields() {
        return fields;
    }
}
