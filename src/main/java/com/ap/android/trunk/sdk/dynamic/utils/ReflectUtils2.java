package com.ap.android.trunk.sdk.dynamic.utils;

import android.content.Context;
import android.text.TextUtils;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectUtils2 {
	
    // Lookup names may be Base64-encoded; the raw name is used when decoding yields nothing.
    private static final String decodeLookupName(String obfuscatedName) {
        String decodedName = StringUtils.base64Decode(obfuscatedName);
        if (TextUtils.isEmpty(decodedName)) {
            return obfuscatedName;
        }
        return decodedName;
    }

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        String lookupName = decodeLookupName(name);
        Class<?> clazz = instance.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(lookupName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
            clazz = clazz.getSuperclass();
        }
        StringBuilder append = new StringBuilder();
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(lookupName);
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw new NoSuchFieldException(append.append(instance.getClass()).toString());
    }

    private static Field findFieldFrom(Class<?> clazz, String name) throws NoSuchFieldException {
        String lookupName = decodeLookupName(name);
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(lookupName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        StringBuilder append = new StringBuilder();
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(lookupName);
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw new NoSuchFieldException(append.append(clazz).toString());
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        String lookupName = decodeLookupName(name);
        Class<?> clazz = instance.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(lookupName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
            }
            clazz = clazz.getSuperclass();
        }
        StringBuilder append = new StringBuilder();
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(lookupName);
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(Arrays.asList(parameterTypes)).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw new NoSuchMethodException(append.append(instance.getClass()).toString());
    }

    private static Method findMethodFrom(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        String lookupName = decodeLookupName(name);
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Method method = currentClass.getDeclaredMethod(lookupName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        StringBuilder append = new StringBuilder();
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(lookupName);
        append.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(Arrays.asList(parameterTypes)).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw new NoSuchMethodException(append.append(clazz).toString());
    }

    private static Constructor<?> findConstructor(Object instance, Class<?>... constructorTypes) throws NoSuchMethodException {
        Class<?> clazz = instance.getClass();
        while (clazz != null) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor(constructorTypes);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
                return constructor;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        StringBuilder append = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(Arrays.asList(constructorTypes)).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw new NoSuchMethodException(append.append(instance.getClass()).toString());
    }

    // Puts the given values in front of the elements already held by the array field.
    public static void prependToArrayField(Object instance, String fieldName, Object[] values) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] oldArray = (Object[]) field.get(instance);
        Object[] newArray = (Object[]) Array.newInstance(oldArray.getClass().getComponentType(), oldArray.length + values.length);
        System.arraycopy(values, 0, newArray, 0, values.length);
        System.arraycopy(oldArray, 0, newArray, values.length, oldArray.length);
        field.set(instance, newArray);
    }

    // Drops the first trimLength elements of the array field, unless nothing would remain.
    private static void trimArrayField(Object instance, String fieldName, int trimLength) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        String lookupName = decodeLookupName(fieldName);
        if (trimLength <= 0) {
            return;
        }
        Field field = findField(instance, lookupName);
        Object[] oldArray = (Object[]) field.get(instance);
        int newLength = oldArray.length - trimLength;
        if (newLength <= 0) {
            return;
        }
        Object[] newArray = (Object[]) Array.newInstance(oldArray.getClass().getComponentType(), newLength);
        System.arraycopy(oldArray, trimLength, newArray, 0, newLength);
        field.set(instance, newArray);
    }

    private static Object getInstance(Context context, Class<?> targetClass) {
        try {
            Class<?> clazz = targetClass != null ? targetClass : Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            Object obj = method.invoke(null);
            if (obj == null && context != null) {
                Field field = context.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                Object obj2 = field.get(context);
                Field field2 = obj2.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                field2.setAccessible(true);
                obj = field2.get(obj2);
            }
            return obj;
        } catch (Throwable th) {
            return null;
        }
    }

    private static int getStaticIntField(Class<?> target, String fieldName, int defaultValue) {
        String lookupName = decodeLookupName(fieldName);
        try {
            Field field = findFieldFrom(target, lookupName);
            return field.getInt(null);
        } catch (Throwable th) {
            return defaultValue;
        }
    }
}
