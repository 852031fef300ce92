package com.ap.android.trunk.sdk.ad.platform.admob;

import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SdkIniter {
    @SuppressWarnings("Convert2Lambda")
    public static void initialize(Context context,DeepLinkTipsHandler tipsHandler) {
        MobileAds.initialize(context, new AdmobInitListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                super.onInitializationComplete(initializationStatus);
                tipsHandler.hideDeepLinkTips();
            }
        });
    }


    @Keep
    public static class AdmobInitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {

        }
    }

}
