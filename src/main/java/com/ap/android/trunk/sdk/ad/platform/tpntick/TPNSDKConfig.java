package com.ap.android.trunk.sdk.ad.platform.tpntick;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.model.ReportInfo;

@Keep public class TPNSDKConfig extends ADPlatformInfoProvider {
    @Override
    public Class<?>[] getClasses() {
        return new Class[]{
                NativeAdapter.class,
                TpnVideoAdWrap.class,
                TpnSdkInitializer.class, ReflectAdHolder.AdCallback.class, ImageBundle.class
        };
    }

    @Override
    public ReportInfo getDynamicConfig() {
        return new ReportInfo() {
            @Override public String getLabel() {
                return TPNSDKConfig.this.getPlatformName();
            }

            @Override public String getType() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override public String getValue() {
                return "";
            }

            @Override public String getExtra() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override public int getCount() {
                return 2017;
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        return getDynamicConfig().getCount() + "";
    }
}
