package com.ap.android.trunk.sdk.ad.platform.adx;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.model.DefaultReportInfo;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    /**
     * @return adx平台提供的类
     */
    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{
                AdxNativeWrapper.class, RecordViewModel.class, AdxSplashAd.class, AdxInterstitialAd.class,
                AdxBannerAd.class};
    }

    @Override
    public ReportInfo getDynamicConfig() {
        return new DefaultReportInfo() {

            @Override
            public final String getLabel() {
                return getPlatformName();
            }

            @Override
            public final String getType() {
                return CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final int getCount() {
                return 3;
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
