package com.ap.android.trunk.sdk.ad.base;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.base.a.AdFeatureFlag;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * To get Ad instance of the platform that you want.
 */
@Keep
public class AdManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final AdManager instance = new AdManager();
    // 注册广告platform
    private final List<String> allSupportedADPlatformInfoProviderClasses = Arrays.asList(new String[]{});

    // 所有支持的平台
    // platformName / bean
    private final HashMap<String, AdPlatformInfo> infoHolderMap = new
            HashMap<String, AdPlatformInfo>(allSupportedADPlatformInfoProviderClasses.size());

    private AdManager() {
        // analyse all supported Ad platforms with their ADPlatformInfoProvider class
        analyseAllSupportedADPlatforms();
    }

    private void analyseAllSupportedADPlatforms() {
        for (String adPlatformInfoProviderClass : allSupportedADPlatformInfoProviderClasses) {
            try {
                if (!CoreUtils.isClassExist(adPlatformInfoProviderClass)) {
                    continue;
                }
                Class<?> providerClass = RefUtils.getClass(adPlatformInfoProviderClass);
                if (!CoreUtils.isNotEmpty(providerClass)) {
                    continue;
                }

                AdPlatformInfo platformInfoHolder = new AdPlatformInfo(providerClass);
                // create provider instance
                ADPlatformInfoProvider provider = platformInfoHolder.createProvider();
                // get provider data
                platformInfoHolder.platformName = provider.getPlatformName();
                platformInfoHolder.versionName = provider.getVersionName();
                platformInfoHolder.dynamicConfig = provider.getDynamicConfig();
                Class<?>[] supportedPlatformClasses = provider.getClasses();
                LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + platformInfoHolder.platformName + StringDecoder.decode(new byte[]{}, new byte[]{}) + platformInfoHolder.versionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + platformInfoHolder.dynamicConfig);
                // initialization platform Class
                if (supportedPlatformClasses != null && supportedPlatformClasses.length > 0) {
                    for (Class<?> cls : supportedPlatformClasses) {
                        try {
                            Object obj = cls.newInstance();
                            if (obj instanceof AdSplashWrapBase) {
                                AdInternal ad = cls.getAnnotation(AdInternal.class);
                                if (ad != null) {
                                    platformInfoHolder.splashClass = cls;
                                } else {
                                    platformInfoHolder.splashFallbackClass = cls;
                                }
                            } else if (obj instanceof AdNativeWrapBase) {
                                platformInfoHolder.nativeClass = cls;
                            } else if (obj instanceof AdBannerWrapBase) {
                                AdInternal ad = cls.getAnnotation(AdInternal.class);
                                if (ad != null) {
                                    platformInfoHolder.bannerClass = cls;
                                } else {
                                    platformInfoHolder.bannerFallbackClass = cls;
                                }
                            } else if (obj instanceof AdInterstitialWrapBase) {
                                AdInternal ad = cls.getAnnotation(AdInternal.class);
                                AdFeatureFlag ad_feature = cls.getAnnotation(AdFeatureFlag.class);
                                if (ad != null) {
                                    platformInfoHolder.interstitialPrimaryClass = cls;
                                } else if (ad_feature != null) {
                                    platformInfoHolder.interstitialSecondaryClass = cls;
                                } else {
                                    platformInfoHolder.interstitialDefaultClass = cls;
                                }
                            } else if (obj instanceof AdVideoWrapBase) {
                                AdInternal ad = cls.getAnnotation(AdInternal.class);
                                if (ad != null) {
                                    platformInfoHolder.videoClass = cls;
                                } else {
                                    platformInfoHolder.videoFallbackClass = cls;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.w(TAG,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + platformInfoHolder.platformName,
                                    e);
                            CoreUtils.handleExceptions(e);
                        }
                    }
                }

                infoHolderMap.put(platformInfoHolder.platformName, platformInfoHolder);
            } catch (Throwable e) {
                LogUtils.e(TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatformInfoProviderClass,
                        e);
            }
        }
    }

    private static final String buildNotSupportErrorMsg(String platformName, APAdType adType, String adTypeName) {
        StringBuilder buf = new StringBuilder();
        buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buf.append(adType.typeName);
        buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adTypeName);
        buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(platformName);
        return buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
    }

    private AdBannerWrapBase getAdBanner(String platformName, String name) {
        AdPlatformInfo platformInfo = infoHolderMap.get(platformName);
        if (platformInfo == null) {
            LogUtils.v(TAG, buildNotSupportErrorMsg(platformName, APAdType.BANNER, name));
            return null;
        }

        AdBannerWrapBase providerADGet = null;

        if (APAdType.NATIVE.typeName.equals(name)) {
            // native
            providerADGet = (AdBannerWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.bannerClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        } else {
            // fallback
            providerADGet = (AdBannerWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.bannerFallbackClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        }

        return providerADGet;
    }

    private AdInterstitialWrapBase getAdInterstitial(String platformName, String name) {
        AdPlatformInfo platformInfo = infoHolderMap.get(platformName);
        if (platformInfo == null) {
            LogUtils.v(TAG, buildNotSupportErrorMsg(platformName, APAdType.INTERSTITIAL, name));
            return null;
        }

        AdInterstitialWrapBase providerADGet = null;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)) {
            providerADGet = (AdInterstitialWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.interstitialSecondaryClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        } else if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            providerADGet = (AdInterstitialWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.interstitialPrimaryClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        } else {
            providerADGet = (AdInterstitialWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.interstitialDefaultClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        }
        return providerADGet;
    }

    private AdNativeWrapBase getAdNative(String platformName) {
        AdPlatformInfo platformInfo = infoHolderMap.get(platformName);
        if (platformInfo == null) {
            LogUtils.d(TAG, buildNotSupportErrorMsg(platformName, APAdType.NATIVE, APAdType.NATIVE.name()));
            return null;
        }

        AdNativeWrapBase providerADGet = (AdNativeWrapBase) AdPlatformInfo
                .createWrappedAD(platformInfo.nativeClass, platformInfo.platformName,
                        platformInfo.dynamicConfig);

        return providerADGet;
    }

    private AdSplashWrapBase getAdSplash(String platformName, String name) {
        AdPlatformInfo platformInfo = infoHolderMap.get(platformName);
        if (platformInfo == null) {
            LogUtils.d(TAG, buildNotSupportErrorMsg(platformName, APAdType.SPLASH, name));
            return null;
        }

        AdSplashWrapBase providerADGet = null;

        if (APAdType.NATIVE.typeName.equals(name)) {
            // native
            providerADGet = (AdSplashWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.splashClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        } else {
            // fallback
            providerADGet = (AdSplashWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.splashFallbackClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        }

        return providerADGet;
    }

    private AdVideoWrapBase getAdVideo(String platformName, String name) {
        AdPlatformInfo platformInfo = infoHolderMap.get(platformName);
        if (platformInfo == null) {
            LogUtils.v(TAG, buildNotSupportErrorMsg(platformName, APAdType.VIDEO, name));
            return null;
        }

        AdVideoWrapBase providerADGet = null;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)) {
            providerADGet = (AdVideoWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.videoClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        } else {
            providerADGet = (AdVideoWrapBase) AdPlatformInfo
                    .createWrappedAD(platformInfo.videoFallbackClass, platformInfo.platformName,
                            platformInfo.dynamicConfig);
        }
        return providerADGet;
    }

    /**
     * get the singleton AdManager object.
     */
    public static AdManager getInstance() {
        return instance;
    }

    /**
     * get all ad platform names that support the given ad type.
     *
     * @return A list contain all supported platform.
     */
    public List<String> getSupportedPlatforms(APAdType adType) {
        List<String> adPlatformList = new ArrayList<String>();
        try {
            for (AdPlatformInfo adPlatformInfo : infoHolderMap.values()) {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatformInfo.platformName);
                String platformName = null;
                if ((adType == APAdType.SPLASH) && ((adPlatformInfo
                        .splashFallbackClass != null || adPlatformInfo
                        .splashClass != null))) {
                    platformName = adPlatformInfo.platformName;
                } else if ((adType == APAdType.NATIVE) && ((adPlatformInfo
                        .nativeClass) != null)) {
                    platformName = adPlatformInfo.platformName;
                } else if ((adType == APAdType.INTERSTITIAL) && ((adPlatformInfo
                        .interstitialDefaultClass != null) || (adPlatformInfo
                        .interstitialPrimaryClass != null) || (adPlatformInfo
                        .interstitialSecondaryClass != null))) {
                    platformName = adPlatformInfo.platformName;
                } else if ((adType == APAdType.BANNER) && ((adPlatformInfo
                        .bannerFallbackClass) != null || (adPlatformInfo
                        .bannerClass) != null)) {
                    platformName = adPlatformInfo.platformName;
                } else if ((adType == APAdType.VIDEO) && ((adPlatformInfo
                        .videoFallbackClass) != null || (adPlatformInfo
                        .videoClass) != null)) {
                    platformName = adPlatformInfo.platformName;
                }
                if (CoreUtils.isNotEmpty(platformName)) {
                    adPlatformList.add(platformName);
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return adPlatformList;
    }

    /**
     * Get a instance according to the given platform name.
     *
     * @return a wrapped AD base instance and if args isn't contain any built-in platforms return null.
     */
    public WrapADBase getWrappedAD(String platform, String name, APAdType adType) {
        WrapADBase wrappedAD = null;

        do {
            if ((platform == null) || (name == null) || (adType == null)) {
                break;
            }

            switch (adType) {
                case SPLASH: {
                    wrappedAD = getAdSplash(platform, name);
                    break;
                }
                case NATIVE: {
                    wrappedAD = getAdNative(platform);
                    break;
                }
                case BANNER: {
                    wrappedAD = getAdBanner(platform, name);
                    break;
                }
                case INTERSTITIAL: {
                    wrappedAD = getAdInterstitial(platform, name);
                    break;
                }
                case VIDEO: {
                    wrappedAD = getAdVideo(platform, name);
                    break;
                }
                default: {
                    break;
                }
            }
        } while (false);

        return wrappedAD;
    }
}
