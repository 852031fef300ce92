package com.ap.android.trunk.sdk.ad.platform.gam;

import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SdkIniter {

    public static void init(Context context, DeepLinkTipsHandler handler) {
        MobileAds.initialize(context, new GAMInitListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                super.onInitializationComplete(initializationStatus);
                handler.hideDeepLinkTips();
            }
        });
    }

    @Keep
    public static class GAMInitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {

        }
    }

}
