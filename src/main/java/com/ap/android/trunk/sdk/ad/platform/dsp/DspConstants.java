package com.ap.android.trunk.sdk.ad.platform.dsp;

public final class DspConstants {

    @Deprecated
    public static final String PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.dsp";

}
