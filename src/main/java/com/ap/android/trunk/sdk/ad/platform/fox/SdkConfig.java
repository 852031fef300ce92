package com.ap.android.trunk.sdk.ad.platform.fox;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.ad.platform.ra.FoxRewardedVideoAd;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    @Override
    public String getVersionName() {
        // 返回动态版本号的字符串表现形式
        return getDynamicConfig().getCount() + "";
    }

    @Override
    public ReportInfo getDynamicConfig() {
        // 创建类的同时写入配置信息
        return new ReportInfo() {
            @Override
            public String getLabel() {
                return getPlatformName();
            }

            @Override
            public String getType() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getExtra() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public int getCount() {
                // 写入动态代码版本号
                return 2023121401;
            }
        };
    }

    @Override
    public String getPlatformName() {
        // 返回此外部广告平台的名字
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class[]{
                FoxRewardedVideoAd.class,
                FoxInterstitialAd.class,
        };
    }

}
