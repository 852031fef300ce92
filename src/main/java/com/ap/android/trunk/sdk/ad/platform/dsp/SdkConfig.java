package com.ap.android.trunk.sdk.ad.platform.dsp;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.model.DefaultReportInfo;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    @Override
    public String getPlatformName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{
                DspNativeAdWrapper.class,
                DspNativeVideoAd.class,
                DspSplashAd.class,
                DspInterstitialWrapper.class,
                DspBannerAd.class
        };
    }

    @Override
    public ReportInfo getDynamicConfig() {
        return new DefaultReportInfo() {
            @Override
            public String getType() {
                return CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public String getLabel() {
                return SdkConfig.this.getPlatformName();
            }
        };
    }
}
