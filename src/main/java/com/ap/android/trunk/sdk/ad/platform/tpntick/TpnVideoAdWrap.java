package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class TpnVideoAdWrap extends AdVideoWrapBase {
    private static final String lookupClassName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lookupMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Object adInstance;
    private boolean ready;

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void onDestroy() throws Exception {
        super.onDestroy();
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void loadNetworkAd() throws Exception {
        RefUtils.getMethod(this.adInstance.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adInstance);
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public boolean realIsReady() {
        return this.ready;
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {
        Class<?> cls = RefUtils.getClass(lookupClassName);
        Class<?> cls2 = RefUtils.getClass(lookupMethodName);
        Object newInterfaceInstance = RefUtils.newInterfaceInstance(cls2, new InvocationHandler() {
            @Override // java.lang.reflect.InvocationHandler
            public final Object invoke(Object obj, Method method, Object[] objArr) {
                TpnVideoAdWrap tpnVideoAdWrap = TpnVideoAdWrap.this;
                try {
                    String name = method.getName();
                    int callbackIndex;
                    switch (name.hashCode()) {
                        case -1560158206:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 3;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case -1433717972:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 0;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case -1012968068:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 2;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case -2098163384:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 1;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case 1040889899:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 5;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case 1300891332:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 4;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        default:
                            callbackIndex = -1;
                            break;
                    }
                    switch (callbackIndex) {
                        case 0:
                            TpnVideoAdWrap.notifyVideoComplete(tpnVideoAdWrap);
                            break;
                        case 1:
                            TpnVideoAdWrap.notifyAdClicked(tpnVideoAdWrap);
                            break;
                        case 2:
                            TpnVideoAdWrap.notifyAdExposure(tpnVideoAdWrap);
                            TpnVideoAdWrap.notifyAdRender(tpnVideoAdWrap);
                            TpnVideoAdWrap.notifyVideoStart(tpnVideoAdWrap);
                            break;
                        case 3:
                            TpnVideoAdWrap.notifyLoadFailed(tpnVideoAdWrap, (objArr == null || objArr.length <= 0) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : objArr[0].toString());
                            break;
                        case 4:
                            TpnVideoAdWrap.notifyThirdFillSuccess(tpnVideoAdWrap);
                            TpnVideoAdWrap.markReady(tpnVideoAdWrap);
                            break;
                        case 5:
                            TpnVideoAdWrap.notifyAdClose(tpnVideoAdWrap);
                            break;
                    }
                } catch (Throwable unused) {
                }
                return null;
            }
        });

        this.adInstance = cls.getConstructor(String.class, cls2).newInstance(getPlacementId(), newInterfaceInstance);
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        RefUtils.getMethod(this.adInstance.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class).invoke(this.adInstance, CoreUtils.getCurrentResumedActivity());
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void initSdk(String appId, String placementId, DeepLinkTipsHandler integrationHandler) {
        TpnSdkInitializer.init(getIntegrationHandler().config.adKey, integrationHandler);
    }

    public static void notifyLoadFailed(TpnVideoAdWrap wrapper, String jsonInfo) {
        wrapper.callbackAdRequestOrLoadFailed(null, jsonInfo, true);
    }

    public static void notifyThirdFillSuccess(TpnVideoAdWrap wrapper) {
        wrapper.callbackThirdAdFillAndLoadSuccess(null);
    }

    public static boolean markReady(TpnVideoAdWrap wrapper) {
        wrapper.ready = true;
        return true;
    }

    public static void notifyVideoComplete(TpnVideoAdWrap wrapper) {
        wrapper.callbackAdVideoComplete(null);
    }

    public static void notifyAdClicked(TpnVideoAdWrap wrapper) {
        wrapper.callbackAdClicked(null);
    }

    public static void notifyAdExposure(TpnVideoAdWrap wrapper) {
        wrapper.callbackAdExposure(null);
    }

    public static void notifyAdRender(TpnVideoAdWrap wrapper) {
        wrapper.reportAdRender(null);
    }

    public static void notifyVideoStart(TpnVideoAdWrap wrapper) {
        wrapper.callbackAdVideoStart(null);
    }

    public static void notifyAdClose(TpnVideoAdWrap wrapper) {
        wrapper.callbackAdClose(null);
    }
}
