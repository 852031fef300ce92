package com.ap.android.trunk.sdk.core.utils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * 反射执行
 */
@Keep
public class RefUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * 反射获取class
     *
     * @param encodeString 编码字符串
     * @return class对象
     */
    public static Class<?> getClass(String encodeString) {
        Class<?> clz;
        String temp = StringUtils.base64Decode(encodeString);
        String className = (temp == null || temp.trim().equals("") || !StringUtils.isAsciiPrintable(temp)) ? encodeString : temp;
        try {
            clz = Class.forName(className);
        } catch (Throwable t) {
            clz = null;
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), t);
            CoreUtils.handleExceptions(t);
        }
        return clz;
    }


    /**
     * 反射获取constructor
     *
     * @param clz           class对象
     * @param parameterType 方法参数类
     * @return Constructor对象
     */
    public static Constructor<?> getConstructor(Class<?> clz, Class<?>... parameterType) {
        Constructor<?> cont = null;
        try {
            cont = clz.getConstructor(parameterType);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return cont;
    }


    /**
     * 反射获取枚举类
     *
     * @param clz  枚举类的class对象
     * @param name 枚举类名
     * @return 枚举类
     */
    public static Object getEnum(Class<?> clz, String name) {
        Object obj = null;
        try {
            Field field = clz.getField(name);
            obj = field.get(clz);
        } catch (Throwable throwable) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
            CoreUtils.handleExceptions(throwable);
        }
        return obj;
    }

    public static String getErrorMsgFromErrorParams(Object[] params, int index,String identifier) {
        if (params == null || params.length < index+1 || params[index] == null) {
            return null;
        }
        Method getmsg = RefUtils.getMethod(params[index].getClass(),identifier);
        Object msg = RefUtils.invokeMethod(params[index],getmsg);
        return (String)msg;
    }

    /**
     * 反射获取方法
     *
     * @param clz           class对象
     * @param methodName    方法名
     * @param parameterType 方法参数类
     * @return Method对象
     */
    public static Method getMethod(Class<?> clz, String methodName, Class<?>... parameterType) {
        Method method = null;
        try {
            method = clz.getMethod(methodName, parameterType);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return method;
    }

    /**
     * 反射获取方法
     *
     * @param clz           class对象
     * @param methodName    方法名
     * @param parameterType 方法参数类
     * @return Method对象
     */
    public static Method getMethodWithBestTry(Class<?> clz, String methodName, Class<?>... parameterType) {
        Method method = null;
        try {
            method = clz.getMethod(methodName, parameterType);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            int depth = 0;
            Class<?> current = clz;
            while (null != current && depth <= 10) {
                try {
                    method = current.getDeclaredMethod(methodName, parameterType);
                    return method;
                } catch (NoSuchMethodException e2) {
                    current = current.getSuperclass();
                    depth++;
                }
            }
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(clz);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(methodName);
            LogUtils.w(TAG, builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(Arrays.toString(parameterType)).toString());
        }
        return method;
    }

    /**
     * 反射获取静态int
     *
     * @param clz    class对象
     * @param intVal 静态int名
     * @return 静态int值
     */
    public static int getStaticInt(Class<?> clz, String intVal) {
        int res = 0;
        try {
            Field field = clz.getField(intVal);
            res = field.getInt(clz);
        } catch (Throwable e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return res;
    }

    /**
     * 执行已知方法
     *
     * @param object 类对象
     * @param method 方法对象
     * @param params 方法参数
     * @return Object对象
     */
    public static Object invokeMethod(Object object, Method method, Object... params) {
        Object obj = null;
        try {
            obj = method.invoke(object, params);
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return obj;
    }


    /**
     * 创建class对象
     *
     * @param constructor 构造函数
     * @param params      构造函数参数
     * @return class对象
     */
    public static Object newInstance(Constructor<?> constructor, Object... params) {
        Object obj = null;
        try {
            obj = constructor.newInstance(params);
        } catch (Throwable t) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), t);
            CoreUtils.handleExceptions(t);
        }
        return obj;
    }

    /**
     * 创建接口代理对象
     *
     * @param t 接口类
     * @param h 调用处理器
     * @return 代理对象
     */
    public static Object newInterfaceInstance(final Class<?> t, final InvocationHandler h) {
        return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] { t }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + method.getName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + paramsToString(args));
                return h.invoke(proxy,method,args);
            }
        });
    }

    public static String paramsToString(Object[] params) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (params == null) {
            buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            for (Object p : params) {
                if (p != null) {
                    buffer.append(p.getClass().getName());
                    buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    buffer.append(p);
                    buffer.append("\n");
                } else {
                    buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append(StringDecoder.decode(new byte[]{-48}, new byte[]{-83, 81}));
        return buffer.toString();
    }

}
