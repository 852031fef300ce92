// Stand-in for Huawei Mobile Services (com.huawei.hms / com.huawei.hmf), which no registry here serves.
// Only the members the app calls. HMS is reported missing, so Huawei sign-in is never offered; any
// sign-in result is a failure: not signed in.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
