package com.ap.android.trunk.sdk.core.utils.oaid.impl;

import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.AssetResourceUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidCallback;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

/**
 * The type Reflect oaid provider.
 */
public final class ReflectOaidProvider implements OaidProvider {
    private static final List<String> libraryNames = new LinkedList<String>() {
        {
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    };

    static {
        // Load the first native library that is available
        for (String libraryName : libraryNames) {
            try {
                System.loadLibrary(libraryName);
                break;
            } catch (Throwable throwable) {
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(libraryName);
                LogUtils.e(tag, builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
        }
    }

    private Class<?> sdkClass;

    private Class<?> idInterfaceClass;

    private Class<?> idClass;

    private Class<?> extraClass;

    private Context context;

    /**
     * Instantiates a new Reflect oaid provider.
     *
     * @param context the context
     */
    public ReflectOaidProvider(final Context context) {
        this.context = context;

        try {
            this.sdkClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.toString());

            return;
        }

        try {
            this.idInterfaceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.idClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
            try {
                this.idInterfaceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.idClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.extraClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable throwable2) {
                try {
                    this.idInterfaceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.idClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.extraClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable throwable3) {
                }
            }
        }
    }

    public static Class getIdClass(final ReflectOaidProvider provider) {
        return provider.idClass;
    }

    private static void loadNativeLibrary() {
        for (String libraryName : libraryNames) {
            try {
                System.loadLibrary(libraryName);
                return;
            } catch (Throwable throwable) {
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(libraryName);
                LogUtils.e(tag, builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
        }
    }

    private void loadSdkClasses() {
        try {
            this.sdkClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.toString());

            return;
        }

        try {
            this.idInterfaceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.idClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
            try {
                this.idInterfaceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.idClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.extraClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable throwable2) {
                try {
                    this.idInterfaceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.idClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.extraClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable throwable3) {
                }
            }
        }
    }

    private static String readAppConfig(Context context) {
        try {
            return AssetResourceUtils.readAssetText(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            return "";
        }
    }

    private void initProvider(Context context) {
        try {
            String config = readAppConfig(context);

            if (CoreUtils.isNotEmpty(config)) {
                Method initMethod = sdkClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Context.class, String.class);

                initMethod.invoke(null, context, config);
            }
        } catch (Throwable e) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }
    }

    @Override
    public boolean isSupported() {
        return sdkClass != null || idInterfaceClass != null || idClass != null;
    }

    @Override
    public void fetch(final OaidCallback callback) {
        try {
            initProvider(context);

            if (extraClass != null) {
                extraClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Context.class}).invoke(null, new Object[]{context});
            }

            // 通过jdk动态代理位OAID获取结果设置回调方法
            Object oaidManager = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{idInterfaceClass}, new
                    InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args)
                                throws Throwable {
                            try {
                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(method.getName())) {
                                    Method getter = getIdClass(ReflectOaidProvider.this).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    String oaid = null;

                                    if (args.length == 1) {
                                        oaid = (String) getter.invoke(args[0]);
                                    } else {
                                        oaid = (String) getter.invoke(args[1]);
                                    }

                                    if (CoreUtils.isNotEmpty(oaid)) {
                                        callback.onSuccess(oaid);
                                    } else {
                                        callback.onUnavailable();
                                        callback.onFailure(new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);

                                callback.onFailure(e);
                            }

                            return null;
                        }
                    });

            // 调用SDK，完成OAID初始化设置
            Method method = sdkClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Context.class,
                    boolean.class, idInterfaceClass});

            int result = (Integer) method.invoke(null, new Object[]{context, Boolean.FALSE, oaidManager});

            switch (result) {
                case 0:
                    LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008611:
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008612:
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008613:
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008614:
                    LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008615:
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008616:
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                case 1008610:
                    LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    break;

                default:
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);

                    break;
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);

            callback.onFailure(e);
        }
    }
}
