package com.ap.android.trunk.sdk.dynamic.utils;

/** Injection of downloaded code into a class loader (DexInjector does the work). */
public final class ClassInjecter {

    /** Hears whether the dex files were injected into the class loader. */
    public interface InjectCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }
}
