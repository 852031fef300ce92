package com.ap.android.trunk.sdk.ad.platform.pangle;

import android.view.View;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.platform.pangle.helper.SdkHelper;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class PangleBannerAd extends AdBannerWrapBase {
    private FrameLayout adContainer;
    private AdSlot adSlot;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private View adView;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        adSlot = new AdSlot.Builder().setCodeId(getIntegrationHandler().placementId).setExpressViewAcceptedSize(320, 50)
                .build();
    }

    @Override
    public View getAdView() throws Exception {
        return adContainer;
    }

    @Override
    public void initSdk(String s, String s1, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}), s, s1);
        SdkHelper.Singleton singleton = SdkHelper.Singleton.INSTANCE;
        if (SdkHelper.Singleton.getHelper(singleton).initialized) {
            deepLinkTipsHandler.hideDeepLinkTips();
            return;
        }
        try {
            SdkHelper.Singleton.getHelper(singleton).init(getContext(), s, deepLinkTipsHandler);
        } catch (Throwable e) {
            printStackTrace(e);
            deepLinkTipsHandler.showDeepLinkTips(e.toString());
        }
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // the SDK listener is created through reflection; callbacks are matched by method name
        Object anInterface = RefUtils.newInterfaceInstance(
                RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        switch (methodName.hashCode()) {
                            case -1349867671:
                                if (methodName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    notifyRequestFailed(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            args[0], args[1]));
                                }
                                break;
                            case -285607933:
                                if (methodName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    List list = (List) args[0];
                                    if (list == null || list.size() == 0) {
                                        notifyRequestFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        return null;
                                    }
                                    expressAd = (TTNativeExpressAd) list.get(0);
                                    expressAd.render();
                                    notifyThirdAdFilled();
                                    Object interactionListener = RefUtils.newInterfaceInstance(
                                            RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})),
                                            new InvocationHandler() {
                                                @Override
                                                public Object invoke(Object proxy, Method method, Object[] params) throws Throwable {
                                                    String name = method.getName();
                                                    switch (name.hashCode()) {
                                                        case 1452342117:
                                                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                                notifyAdClicked();
                                                            }
                                                            break;
                                                        case 239284499:
                                                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                                notifyRenderFailed(String.format(StringDecoder.decode(new byte[]{},
                                                                        new byte[]{}), params[0], params[1]));
                                                            }
                                                            break;
                                                        case -1901681170:
                                                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                                adContainer = new FrameLayout(getContext());
                                                                View view = (View) params[0];
                                                                adContainer.addView(view);
                                                                notifyAdLoadSuccess();
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    return null;
                                                }
                                            });
                                    expressAd.setExpressInteractionListener(
                                            (TTNativeExpressAd.ExpressAdInteractionListener) interactionListener);
                                }
                                break;
                            default:
                                break;
                        }
                        return null;
                    }
                });
        adNative.loadBannerExpressAd(adSlot, (TTAdNative.NativeExpressAdListener) anInterface);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    private void notifyRequestFailed(String errorMsg) {
        callbackAdRequestOrLoadFailed(null, errorMsg, true);
    }

    private void notifyRenderFailed(String errorMsg) {
        callbackAdRequestOrLoadFailed(null, errorMsg, false);
    }

    private void notifyAdLoadSuccess() {
        callbackAdLoadSuccess(null);
    }

    private void notifyAdClicked() {
        callbackAdClicked(null);
    }

    private void notifyThirdAdFilled() {
        callbackThirdAdFillAndStartLoad(null);
    }

}
