package com.ap.android.trunk.sdk.ad.platform.pangle;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    @Override
    public String getPlatformName() {
        return StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{PangleSplashAd.class, PangleRewardVideo.class, PangleNativeAd.class,
                PangleInterstitialAd.class, PangleBannerAd.class};
    }

    @Override
    public ReportInfo getDynamicConfig() {
        return new ReportInfo() {
            @Override
            public final int getCount() {
                return 4403;
            }

            @Override
            public final String getType() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public final String getValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public final String getExtra() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public final String getLabel() {
                return SdkConfig.this.getPlatformName();
            }
        };
    }
}
