// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
