package com.ap.android.trunk.sdk.ad.base;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.model.ReportInfo;

/**
 * Information provider for one AD platform.
 */
@Keep
public abstract class ADPlatformInfoProvider {

    public abstract String getPlatformName();

    public abstract String getVersionName();

    public abstract Class<?>[] getClasses();

    public abstract ReportInfo getDynamicConfig();
}
