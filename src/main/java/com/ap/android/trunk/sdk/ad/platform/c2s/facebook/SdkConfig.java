package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

import pelvavex.AdBean;


import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.model.ReportInfo;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    public final static String PKG_PREFIX;
    private static final String PLATFORM_NAME;

    static {
        PKG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
        PLATFORM_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public ReportInfo getDynamicConfig() {
        return new ReportInfo() {
            @Override
            public String getValue() {
                return "";
            }

            @Override
            public String getLabel() {
                return SdkConfig.this.getPlatformName();
            }

            @Override
            public String getType() {
                return DraftContent.type;
            }

            @Override
            public String getExtra() {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
    }

    @Override
    public String getVersionName() {
        return "" + getDynamicConfig().getCount();
    }

    @Override
    public String getPlatformName() {
        return PLATFORM_NAME;
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{FbNativeAd.class, LocalDraftDataSource.class, ActivityStack.class, AdBean.class, FbRewardAd.class, FbInterstitialAd.class, LanguageSettings.class, FbBannerAd.class};
    }

    public final static String prefixApped(String simpleName) {
        return PKG_PREFIX + simpleName;
    }
}
