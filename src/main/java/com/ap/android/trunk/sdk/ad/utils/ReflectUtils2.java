package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ReflectUtils2 {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Accepts a plain or base64-encoded class name
    private static Class loadClass(String name) {
        String decodeName = StringUtils.base64Decode(name);
        if (decodeName == null || decodeName.trim().equals("") || !StringUtils.isAsciiPrintable(decodeName)) {
            decodeName = name;
        }
        try {
            return Class.forName(decodeName);
        } catch (ClassNotFoundException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        }
    }

    private static String describeArgs(Object[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (args == null) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            for (Object arg : args) {
                if (arg != null) {
                    sb.append(arg.getClass().getName());
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(arg);
                    sb.append("\n");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(StringDecoder.decode(new byte[]{58}, new byte[]{}));
        return sb.toString();
    }

    public static String formatArgs(Object[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (args == null) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            for (Object arg : args) {
                if (arg != null) {
                    sb.append(arg.getClass().getName());
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(arg);
                    sb.append("\n");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(StringDecoder.decode(new byte[]{58}, new byte[]{}));
        return sb.toString();
    }

    public static Method findMethod(Class clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        }
    }

    private static Constructor findConstructor(Class clazz, Class<?>... parameterTypes) {
        try {
            return clazz.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        }
    }

    private static Object createInstance(Constructor constructor, Object... initArgs) {
        try {
            return constructor.newInstance(initArgs);
        } catch (InstantiationException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        } catch (IllegalAccessException e2) {
            LogUtils.w(logTag, e2.toString());
            return null;
        } catch (InvocationTargetException e3) {
            LogUtils.w(logTag, e3.toString());
            return null;
        }
    }

    private static int getStaticInt(Class clazz, String name) {
        try {
            return clazz.getField(name).getInt(clazz);
        } catch (IllegalAccessException e) {
            LogUtils.w(logTag, e.toString());
            return 0;
        } catch (NoSuchFieldException e2) {
            LogUtils.w(logTag, e2.toString());
            return 0;
        }
    }

    private static Object getStaticField(Class clazz, String name) {
        try {
            return clazz.getField(name).get(clazz);
        } catch (IllegalAccessException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        } catch (NoSuchFieldException e2) {
            LogUtils.w(logTag, e2.toString());
            return null;
        } catch (Exception e3) {
            LogUtils.w(logTag, e3.toString());
            return null;
        }
    }

    // Calls a no-arg method returning String on the argument at the given index
    private static String callStringMethod(Object[] arguments, int index, String method) {
        if (arguments == null || arguments.length < index + 1 || arguments[index] == null) {
            return null;
        }
        Class aClazz = arguments[index].getClass();
        return (String) invokeMethod(arguments[index], findMethod(aClazz, method, new Class[0]));
    }

    private static Method findDeclaredMethod(Class clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        }
    }

    private static Object newLoggingProxy(final Class clazz, final InvocationHandler handler) {
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new InvocationHandler() {
            @Override // java.lang.reflect.InvocationHandler
            public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + clazz.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ReflectUtils2.formatArgs(args));
                return handler.invoke(proxy, method, args);
            }
        });
    }

    public static Object invokeMethod(Object obj, Method method, Object... args) {
        try {
            return method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            LogUtils.w(logTag, e.toString());
            return null;
        } catch (InvocationTargetException e2) {
            LogUtils.w(logTag, e2.toString());
            return null;
        } catch (Exception e3) {
            LogUtils.w(logTag, e3.toString());
            return null;
        }
    }
}
