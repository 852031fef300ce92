package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class ReflectNativeAd {
    private static final String SECONDARY_NAME;
    private static final String ADAPTER_CLASS_NAME;
    private static final String INTERFACE_CLASS_NAME;

    static {
        SECONDARY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        ADAPTER_CLASS_NAME = SdkConfig.prefixApped(StringDecoder.decode(new byte[]{}, new byte[]{}));
        INTERFACE_CLASS_NAME = SdkConfig.prefixApped(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private Object target;

    public ReflectNativeAd(String placementId) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        target = RefUtils.getClass(ADAPTER_CLASS_NAME)
                .getConstructor(String.class)
                .newInstance(placementId);
    }

    public final String getIconUrl() {
        try {
            Method method = target.getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return method.invoke(target).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public final String getImageUrl() {
        try {
            Method method = target.getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return method.invoke(target).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public final String getTitle() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass()
                .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return method.invoke(target).toString();
    }

    public final String getDesc() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass()
                .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return method.invoke(target).toString();
    }

    public final String getActionText() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass()
                .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return method.invoke(target).toString();
    }

    public final void destroy() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass()
                .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        method.invoke(target);
    }

    public final void bindToView(ViewGroup container, List<View> clickableViews) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass()
                .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ViewGroup.class,
                        List.class);
        method.invoke(target, container, clickableViews);
    }

    public final void setListener(final ReflectAdCallback listener) throws InvocationTargetException, IllegalAccessException {
        Class<?> aClass = RefUtils.getClass(INTERFACE_CLASS_NAME);
        Method method = RefUtils.getMethod(RefUtils.getClass(ADAPTER_CLASS_NAME), StringDecoder.decode(new byte[]{}, new byte[]{}), aClass);
        // Proxy of the adapter's listener interface that forwards its calls by method name
        Object wrappedListener = RefUtils.newInterfaceInstance(aClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    String name = method.getName();
                    if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        listener.onLoaded();
                    } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        String errMsg = args != null && args.length >= 2 ? args[1].toString() : null;
                        listener.onFailed(errMsg);
                    } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        listener.onClicked();
                    } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        listener.onExposed();
                    }
                } catch (Throwable e) {
                    LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            e);
                }
                return null;
            }
        });
        method.invoke(target, wrappedListener);
    }

    public interface ReflectAdCallback {
        void onLoaded();

        void onFailed(String errMsg);

        void onClicked();

        void onExposed();
    }
}
