package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class ReflectAdHolder {
    private static final String lookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The ad instance.
     */
    public Object adObject;
    private Object listenerProxy;

    public interface AdCallback {
        void onAdLoadFailed(String reason);

        void onAdShow();

        void onAdError(String errorMsg);

        void onAdLoaded();

        void onAdClick();
    }

    public ReflectAdHolder(String key, final AdCallback callback)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Class<?> proxyClass = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        listenerProxy = RefUtils.newInterfaceInstance(proxyClass, new InvocationHandler() {
            @Override // java.lang.reflect.InvocationHandler
            public final Object invoke(Object obj, Method method, Object[] objArr) {
                try {
                    String name = method.getName();
                    int callbackIndex;
                    // Map the listener method name to a callback slot
                    switch (name.hashCode()) {
                        case -2098163384:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 2;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case -1560158206:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 1;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case -1116489860:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 4;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case -1012968068:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 3;
                                break;
                            }
                            callbackIndex = -1;
                            break;
                        case 1300891332:
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackIndex = 0;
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
                            callback.onAdLoaded();
                            break;
                        case 1:
                            callback.onAdLoadFailed(objArr != null && objArr.length > 0 ? objArr[0].toString() : null);
                            break;
                        case 2:
                            callback.onAdClick();
                            break;
                        case 3:
                            callback.onAdShow();
                            break;
                        case 4:
                            callback.onAdError(objArr != null && objArr.length > 0 ? objArr[0].toString() : null);
                            break;
                    }
                } catch (Throwable e) {
                    LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
                return null;
            }
        });
        this.adObject = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})).getConstructor(String.class, proxyClass).newInstance(key, this.listenerProxy);
    }

    private void registerViewForInteraction(ViewGroup container, List<View> clickableViews) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), View.class, List.class).invoke(this.adObject, container, clickableViews);
    }

    private void release() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject);
    }

    private void startLoad() throws InvocationTargetException, IllegalAccessException {
        RefUtils.getMethod(RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject);
    }

    public final String getIconUrl() {
        try {
            return this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject).toString();
        } catch (Throwable unused) {
            return null;
        }
    }

    public final String getCoverUrl() {
        try {
            return this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject).toString();
        } catch (Throwable unused) {
            return null;
        }
    }

    private String getAdSource() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject).toString();
    }

    private String getAdTitle() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject).toString();
    }

    private String getAdDescription() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return this.adObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(this.adObject).toString();
    }
}
