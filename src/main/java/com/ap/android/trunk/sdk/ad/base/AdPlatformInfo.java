package com.ap.android.trunk.sdk.ad.base;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public final class AdPlatformInfo {

    private final static String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final Class<?> providerClass;
    public ReportInfo dynamicConfig;
    // providerName
    public String platformName;
    public String versionName;
    // 启动图广告
    public Class<?> splashClass;
    // 启动图广告兜底
    public Class<?> splashFallbackClass;
    // Banner广告
    public Class<?> bannerClass;
    // Banner广告兜底
    public Class<?> bannerFallbackClass;
    // Interstitial广告(AdInternal)
    public Class<?> interstitialPrimaryClass;
    // Interstitial广告(默认)
    public Class<?> interstitialDefaultClass;
    // Interstitial广告(AdFeatureFlag)
    public Class<?> interstitialSecondaryClass;
    // Native广告
    public Class<?> nativeClass;
    // 视屏广告
    public Class<?> videoClass;
    // 视屏广告兜底
    public Class<?> videoFallbackClass;

    public AdPlatformInfo(Class<?> provider) {
        providerClass = provider;
    }

    /**
     * Create ad instance from args.
     *
     * @return Null if wrappedADClass is empty or cannot be instantiated as a WrapADBase.
     */
    public static WrapADBase createWrappedAD(Class<?> wrappedADClass, String platform, ReportInfo versionInfo) {
        if (CoreUtils.isNotEmpty(wrappedADClass)) {
            try {
                WrapADBase wrappedAD = (WrapADBase)wrappedADClass.newInstance();
                if (CoreUtils.isNotEmpty(wrappedAD)) {
                    wrappedAD.setPlatformName(platform);
                    wrappedAD.setDynamicConfig(versionInfo);
                    return wrappedAD;
                }
            } catch (Throwable e) {
                LogUtils.e(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                CoreUtils.handleExceptions(e);
            }
        }
        return null;
    }

    private String getVersionName() {
        return versionName;
    }

    private ReportInfo getDynamicConfig() {
        return dynamicConfig;
    }

    private Class<?> getBannerFallbackClass() {
        return bannerFallbackClass;
    }

    private Class<?> getNativeClass() {
        return nativeClass;
    }

    private Class<?> getInterstitialDefaultClass() {
        return interstitialDefaultClass;
    }

    private Class<?> getSplashFallbackClass() {
        return splashFallbackClass;
    }

    private Class<?> getVideoFallbackClass() {
        return videoFallbackClass;
    }

    private Class<?> getSplashClass() {
        return splashClass;
    }

    private Class<?> getBannerClass() {
        return bannerClass;
    }

    private Class<?> getInterstitialPrimaryClass() {
        return interstitialPrimaryClass;
    }

    private Class<?> getVideoClass() {
        return videoClass;
    }

    private Class<?> getInterstitialSecondaryClass() {
        return interstitialSecondaryClass;
    }

    public final ADPlatformInfoProvider createProvider() {
        ADPlatformInfoProvider providerInstance = null;
        do {
            if (!CoreUtils.isNotEmpty(providerClass)) {
                break;
            }

            try {
                providerInstance = (ADPlatformInfoProvider)providerClass.newInstance();
            } catch (Throwable th) {
                th.printStackTrace();
                break;
            }

            if (!CoreUtils.isNotEmpty(providerInstance)) {
                providerInstance = null;
                break;
            }
        } while (false);
        return providerInstance;
    }

    private AdPlatformInfo setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    private void setInterstitialDefaultClass(Class<?> interstitialDefaultClass) {
        this.interstitialDefaultClass = interstitialDefaultClass;
    }

    private void setSplashFallbackClass(Class<?> splashFallbackClass) {
        this.splashFallbackClass = splashFallbackClass;
    }

    private void setVideoFallbackClass(Class<?> videoFallbackClass) {
        this.videoFallbackClass = videoFallbackClass;
    }

    private void setSplashClass(Class<?> splashClass) {
        this.splashClass = splashClass;
    }

    private void setBannerClass(Class<?> bannerClass) {
        this.bannerClass = bannerClass;
    }

    private void setInterstitialPrimaryClass(Class<?> interstitialPrimaryClass) {
        this.interstitialPrimaryClass = interstitialPrimaryClass;
    }

    private void setVideoClass(Class<?> videoClass) {
        this.videoClass = videoClass;
    }

    private void setInterstitialSecondaryClass(Class<?> interstitialSecondaryClass) {
        this.interstitialSecondaryClass = interstitialSecondaryClass;
    }

    private void setNativeClass(Class<?> nativeClass) {
        this.nativeClass = nativeClass;
    }

    private String getPlatformName() {
        return platformName;
    }

    private AdPlatformInfo setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }

    private void setDynamicConfig(ReportInfo dynamicConfig) {
        this.dynamicConfig = dynamicConfig;
    }

    private void setBannerFallbackClass(Class<?> bannerFallbackClass) {
        this.bannerFallbackClass = bannerFallbackClass;
    }
}
