package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends AdNativeWrapBase {

    private ReflectAdHolder wrapper;
    private final String tag;
    {
        tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + hashCode();
    }


    private List<View> views = new ArrayList<>();

    @Override
    public void createNetworkAd(AdCanvasSize canvasSize2) throws Exception {

        wrapper = new ReflectAdHolder(getPlacementId(), new ReflectAdHolder.AdCallback() {
            @Override public void onAdLoaded() {
                callbackThirdAdFillAndLoadSuccess(null);
            }

            @Override public void onAdClick() {
                callbackAdClicked(null);
            }

            @Override public void onAdShow() {
                callbackAdExposure(null);
            }

            @Override public void onAdError(String s) {
                callbackAdRequestOrLoadFailed(null, s, true);
            }

            @Override public void onAdLoadFailed(String s) {
                callbackAdExposureFailed(s);
            }

        });
    }

    @Override
    public void initSdk(String appId, String adUnitId, DeepLinkTipsHandler deepLinkTipsHandler) {
        TpnSdkInitializer.init(getIntegrationHandler().config.adKey, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class adView = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Method adLoadMethod = RefUtils.getMethod(adView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adLoadMethod.invoke(wrapper.adObject);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        Class adView = wrapper.adObject.getClass();
        Method adLoadMethod = adView.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adLoadMethod.invoke(wrapper.adObject);
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception {
        //绑定点击
        Class adView = wrapper.adObject.getClass();
        Method adLoadMethod = adView.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), View.class, List.class);
        adLoadMethod.invoke(wrapper.adObject, container, clickViews);
        views = clickViews;
        if (views == null) {
            views = new ArrayList<>();
        }

    }

    @Override
    public String realGetActionText() throws Exception {
        Class adView = wrapper.adObject.getClass();
        Method adLoadMethod = adView.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adLoadMethod.invoke(wrapper.adObject).toString();
    }

    @Override
    public String realGetDesc() throws Exception {
        Class adView = wrapper.adObject.getClass();
        Method adLoadMethod = adView.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adLoadMethod.invoke(wrapper.adObject).toString();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return wrapper.getIconUrl();

    }

    @Override
    public String realGetImageUrl() throws Exception {
        return wrapper.getCoverUrl();
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return null;
    }

    @Override
    public String realGetTitle() throws Exception {
        Class adView = wrapper.adObject.getClass();
        Method adLoadMethod = adView.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adLoadMethod.invoke(wrapper.adObject).toString();
    }
}
