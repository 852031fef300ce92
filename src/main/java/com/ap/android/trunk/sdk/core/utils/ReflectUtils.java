package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A utility that uses reflection to access constructors, methods and
 * fields. It wraps a {@link Class} as well as the <code>value</code> object,
 * providing a more convenient API for reflection based operations.
 */
public final class ReflectUtils {

    /**
     * The wrapped instance.
     */
    public final Object value;

    /**
     * The wrapped type.
     */
    private final Class<?> type;

    /**
     * Wrap a class or type.
     */
    private ReflectUtils(Class<?> type) {
        this(type, type);
    }

    // ---------------------------------------------------------------------
    // Static accessors
    // ---------------------------------------------------------------------

    /**
     * Util: unwrap Wrapped object.
     */
    private static Object unwrap(ReflectUtils reflectUtils) {
        return reflectUtils.value;
    }

    /**
     * Util: loadClass wrapper.
     */
    private static Class<?> loadClass(String name, ClassLoader classLoader) {
        try {
            return Class.forName(name, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Util: wrapPrimitive() wrapper.
     */
    private static Class wrapPrimitive(Class primitiveType) {
        return toWrapperClass(primitiveType);
    }

    /**
     * Util: forName wrapper.
     */
    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Util: decapitalize wrapper.
     */
    private static String decapitalize(String str) {
        int len = str.length();
        if (len == 0)
            return "";
        if (len == 1)
            return str.toLowerCase();
        return str.substring(0, 1).toLowerCase() + str.substring(1);
    }

    /**
     * Turn the remainder of an accessor name into a property name by
     * lower-casing its first character.
     */
    public static String toPropertyName(String str) {
        int len = str.length();
        if (len == 0)
            return "";
        if (len == 1)
            return str.toLowerCase();
        return str.substring(0, 1).toLowerCase() + str.substring(1);
    }

    /**
     * Get the wrapper type of a primitive type, or the type itself otherwise.
     */
    public static Class<?> toWrapperClass(Class<?> type) {
        if (type == null) {
            return null;
        }
        if (type.isPrimitive()) {
            if (boolean.class == type) {
                return Boolean.class;
            }
            if (int.class == type) {
                return Integer.class;
            }
            if (long.class == type) {
                return Long.class;
            }
            if (short.class == type) {
                return Short.class;
            }
            if (byte.class == type) {
                return Byte.class;
            }
            if (double.class == type) {
                return Double.class;
            }
            if (float.class == type) {
                return Float.class;
            }
            if (char.class == type) {
                return Character.class;
            }
            if (void.class == type) {
                type = Void.class;
            }
        }
        return type;
    }

    // ---------------------------------------------------------------------
    // API methods
    // ---------------------------------------------------------------------

    /**
     * Get the POJO value.
     */
    private <T> T getObject() {

        return (T) value;
    }

    /**
     * Get the wrapped type.
     */
    private Class<?> getType() {
        return type;
    }

    /**
     * Get a field of the wrapped object.
     *
     * @param name The name of the field
     * @return The wrapped field
     */
    public ReflectUtils field(String name) {
        try {
            Field field = findAccessibleField(name);


            return new ReflectUtils(field.getType(), field.get(value));
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Set a new value for a field of the wrapped object.
     *
     * @param name  The field name
     * @param value The new field value
     * @return The same wrapped object, to fluently continue working with the
     * same object.
     */
    private ReflectUtils setField(String name, Object value) {
        try {
            Field field = findAccessibleField(name);
            field.set(this.value, value instanceof ReflectUtils ? ((ReflectUtils) value).value : value);
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Call a method by its name.
     *
     * @param name The method name
     * @return The wrapped method result or the same wrapped object if the method
     * is void, to be used for further reflection calls.
     * @throws ReflectException if the method doesn't exist or throws an exception
     */
    public final ReflectUtils call(String name) throws ReflectException {
        return invoke2(name, new Object[0]);
    }

    /**
     * Call a method by its name.
     *
     * @param name The method name
     * @param args The method arguments
     * @return The wrapped method result or the same wrapped object if the method
     * is void, to be used for further reflection calls.
     * @throws ReflectException if the method doesn't exist or throws an exception
     */
    public final ReflectUtils invoke2(String name, Object... args) throws ReflectException {

        Class[] types = toClasses(args);
        // Try invoking the "canonical" method, i.e. the one with exact matching argument types
        try {
            Method method = findMethodExact(name, types);
            return invokeMethod(method, value, args);
        }

        // If there is no exact match, try to find one that has a "similar" signature if primitive argument types are converted to their wrappers
        catch (NoSuchMethodException e) {
            Method similar;
            try {
                Class<?> c = type;
                ArrayList<Method> candidates = new ArrayList<Method>();
                for (Method candidate : c.getMethods()) {
                    if (matchesSignature(candidate, name, types)) {
                        candidates.add(candidate);
                    }
                }

                if (candidates.isEmpty()) {
                    while (true) {
                        for (Method candidate : c.getDeclaredMethods()) {
                            if (matchesSignature(candidate, name, types)) {
                                candidates.add(candidate);
                            }
                        }

                        if (!candidates.isEmpty()) {
                            sortMethods(candidates);
                            similar = candidates.get(0);
                            break;
                        }

                        c = c.getSuperclass();
                        if (c == null) {
                            throw new NoSuchMethodException(StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(types)
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + type
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                } else {
                    sortMethods(candidates);
                    similar = candidates.get(0);
                }
            } catch (NoSuchMethodException e2) {
                throw new ReflectException(e2);
            }

            return invokeMethod(similar, this.value, args);
        }
    }

    private static ReflectUtils invokeMethod(Method method,Object value,Object... args)
    {
        try {
            // Try to access a potentially non-public method
            makeAccessible(method);

            if (method.getReturnType() == void.class) {
                method.invoke(value, args);
                return ReflectUtils.onObject(value);
            } else {
                return ReflectUtils.onObject(method.invoke(value, args));
            }
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Searches a method with a similar signature, converting primitive types
     * to their wrappers, first among the public methods and then among the
     * declared methods of the type and its superclasses.
     */
    private Method findSimilarMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> t = type;
        ArrayList<Method> candidates = new ArrayList<Method>();

        for (Method method : t.getMethods()) {
            if (matchesSignature(method, name, types)) {
                candidates.add(method);
            }
        }

        if (!candidates.isEmpty()) {
            sortMethods(candidates);
            return candidates.get(0);
        }

        do {
            for (Method method : t.getDeclaredMethods()) {
                if (matchesSignature(method, name, types)) {
                    candidates.add(method);
                }
            }

            if (!candidates.isEmpty()) {
                sortMethods(candidates);
                return candidates.get(0);
            }

            t = t.getSuperclass();
        } while (t != null);

        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(name);
        StringBuilder details = builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(Arrays.toString(types))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(type);
        details.append(StringDecoder.decode(new byte[]{-127}, new byte[]{-81, -4}));
        String message = details.toString();
        throw new NoSuchMethodException(message);
    }

    private static boolean matchesSignature(Method method, String name, Class<?>[] types) {
        return method.getName().equals(name) && paramsMatch(method.getParameterTypes(), types);
    }

    private static boolean paramsMatch(Class<?>[] declaredTypes, Class<?>[] actualTypes) {
        if (declaredTypes.length != actualTypes.length) {
            return false;
        }
        for (int i = 0; i < actualTypes.length; i++) {
            if (actualTypes[i] == NullArg.class)
                continue;
            if (toWrapperClass(declaredTypes[i]).isAssignableFrom(toWrapperClass(actualTypes[i])))
                continue;
            return false;
        }
        return true;
    }

    /**
     * Orders methods by their parameter types.
     * <p>
     * At the first differing parameter, if the type of A is assignable from
     * the type of B, then B should precede A.
     */
    private void sortMethods(List<Method> methods) {
        Collections.sort(methods, new Comparator<Method>() {
            @Override
            public int compare(Method o1, Method o2) {
                Class<?>[] types1 = o1.getParameterTypes();
                Class<?>[] types2 = o2.getParameterTypes();

                int len = types1.length;
                for (int i = 0; i < len; i++) {
                    if (types1[i].equals(types2[i])) {
                        continue;
                    } else if (toWrapperClass(types1[i]).isAssignableFrom(toWrapperClass(types2[i]))) {
                        return 1;
                    } else {
                        return -1;
                    }
                }

                return 0;
            }
        });
    }

    /**
     * Create a proxy for the wrapped object allowing to typesafely invoke
     * methods on it using a custom interface.
     *
     * @param proxyType The interface type that is implemented by the proxy
     * @return A proxy for the wrapped object
     */
    private <P> P createProxy(Class<P> proxyType) {
        final boolean isMap = (value instanceof Map);
        InvocationHandler handler = new InvocationHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                final String name = method.getName();

                // Actual method name matches always come first
                try {
                    return ReflectUtils.onObject(value).invoke2(name, args).value;
                }

                // Emulate POJO behaviour on wrapped map objects
                catch (ReflectException e) {
                    if (isMap) {
                        Map<String, Object> map = (Map<String, Object>) value;
                        int length = (args == null ? 0 : args.length);

                        if (length == 0 && name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return map.get(toPropertyName(name.substring(3)));
                        } else if (length == 0 && name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return map.get(toPropertyName(name.substring(2)));
                        } else if (length == 1 && name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            map.put(toPropertyName(name.substring(3)), args[0]);
                            return null;
                        }
                    }

                    throw e;
                }
            }
        };

        return (P) Proxy.newProxyInstance(proxyType.getClassLoader(), new Class[] { proxyType }, handler);
    }

    /**
     * Get the types of the given values, using a marker type for
     * <code>null</code> values.
     */
    private static Class<?>[] toClasses(Object... values) {
        if (values == null) {
            return new Class[0];
        }

        Class<?>[] result = new Class[values.length];

        for (int i = 0; i < values.length; i++)
            result[i] = values[i] == null ? NullArg.class : values[i].getClass();

        return result;
    }

    /**
     * Get the POJO value of an object
     */
    private static Object unwrapValue(Object wrapper) {
        if (wrapper instanceof ReflectUtils) {
            return ((ReflectUtils) wrapper).value;
        } else {
            return wrapper;
        }
    }

    /**
     * Wrap a class name.
     * <p>
     * This method is an alternative to {@link #on(Class)} allowing the
     * additional convenience of using a <code>String</code> instead of a
     * <code>Class</code> literal. This is particularly useful when reflecting
     * on package-protected or private types.
     *
     * @param name A fully qualified class name
     * @return A wrapped class with the corresponding wrapped {@link Class}
     * @throws ReflectException If any reflection exception occurred.
     */
    private static ReflectUtils onClassName(String name) throws ReflectException {
        return on(forName(name));
    }

    /**
     * Wrap a class name, loading it with the given class loader.
     * <p>
     * This method is an alternative to {@link #on(Class)} allowing the
     * additional convenience of using a <code>String</code> instead of a
     * <code>Class</code> literal. This is particularly useful when reflecting
     * on package-protected or private types.
     *
     * @param name A fully qualified class name
     * @return A wrapped class with the corresponding wrapped {@link Class}
     * @throws ReflectException If any reflection exception occurred.
     */
    private static ReflectUtils onClassNameWithLoader(String name,
                                                      ClassLoader classLoader) throws ReflectException {
        return on(loadClass(name, classLoader));

    }

    /**
     * Wrap a class.
     * <p>
     * Use this when you want to access static fields and methods on a
     * {@link Class} object, or as a basis for constructing objects of this
     * class using {@link #create(Object...)}
     *
     * @param clazz The class to be wrapped
     * @return The wrapped class
     * @throws ReflectException If any reflection exception occurred.
     */
    public static ReflectUtils on(Class<?> clazz) throws ReflectException {
        return new ReflectUtils(clazz);
    }

    /**
     * Wrap an object.
     * <p>
     * A <code>null</code> object is wrapped with the type {@link Object}.
     *
     * @param object The object to be wrapped
     * @return The wrapped object
     * @throws ReflectException If any reflection exception occurred.
     */
    public static ReflectUtils onObject(Object object) throws ReflectException {
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);

    }

    // ---------------------------------------------------------------------
    // Instance methods
    // ---------------------------------------------------------------------

    /**
     * Create a new instance using the constructor without arguments.
     *
     * @return The wrapped new object
     */
    private ReflectUtils newDefaultInstance() {
        return create(new Object[0]);
    }

    /**
     * Call a constructor.
     * <p>
     * This method tries to find a matching constructor with the argument types.
     * Additionally, it will set the accessibility of the corresponding
     * constructor, such that non-public constructors can be called as well.
     *
     * @param constructorArgs The constructor arguments
     * @return The wrapped new object, to be used for further reflection.
     */
    public final ReflectUtils create(Object... constructorArgs) {
        Class[] types = ReflectUtils.toClasses(constructorArgs);

        try {
            Constructor<?> constructor = type.getDeclaredConstructor(types);
            return ReflectUtils.constructInstance(constructor, constructorArgs);
        } catch (NoSuchMethodException e) {
            ArrayList<Constructor<?>> constructors = new ArrayList<>();
            Constructor<?>[] declared = type.getDeclaredConstructors();

            for(int i = 0; i < declared.length; ++i) {
                Constructor<?> candidate = declared[i];
                if(paramsMatch(candidate.getParameterTypes(), types)) {
                    constructors.add(candidate);
                }
            }

            if(constructors.isEmpty()) {
                throw new ReflectException(e);
            } else {
                sortConstructors(constructors);
                return ReflectUtils.constructInstance((Constructor) constructors.get(0), constructorArgs);
            }
        }
    }

    private void sortConstructors(List<Constructor<?>> constructors) {
        Collections.sort(constructors, new Comparator<Constructor<?>>() {
            @Override
            public int compare(Constructor<?> m1, Constructor<?> m2) {
                Class<?>[] types1 = m1.getParameterTypes();
                Class<?>[] types2 = m2.getParameterTypes();
                int len = types1.length;

                for(int i = 0; i < len; ++i) {
                    if(!types1[i].equals(types2[i])) {
                        if(ReflectUtils.toWrapperClass(types1[i]).isAssignableFrom(ReflectUtils.toWrapperClass(types2[i]))) {
                            return 1;
                        }

                        return -1;
                    }
                }

                return 0;
            }
        });
    }

    private static ReflectUtils constructInstance(Constructor<?> constructor, Object... args) {
        try {
            return new ReflectUtils(constructor.getDeclaringClass(), makeAccessible(constructor).newInstance(args));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Proxy the wrapped type, which must be an interface, using a custom
     * {@link InvocationHandler}.
     */
    public final Object proxyWith(InvocationHandler handler) {
        Class<?> proxyType = type;
        return Proxy.newProxyInstance(proxyType.getClassLoader(), new Class[] { proxyType }, handler);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ReflectUtils && value.equals(((ReflectUtils) obj).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value.toString();
    }

    /**
     * Wrap an object or class.
     */
    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.value = object;
    }

    /**
     * Set the accessible flag to true, unless the member and its declaring
     * class are both public.
     */
    private static <T extends AccessibleObject> T makeAccessible(T accessible) {
        if (accessible == null) {
            return null;
        }
        if (accessible instanceof Member) {
            Member member = (Member) accessible;
            if (Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return accessible;
            }
        }
        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }

    /**
     * @see ReflectUtils#field(String)
     */
    private Field findAccessibleField(String name) throws IllegalAccessException {
        Field field = findField(name);
        // Clear the final modifier so that the field can be written
        if((field.getModifiers() & 16) == 16) {
            try {

                Field modifiersField = Field.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                modifiersField.setAccessible(true);
                modifiersField.setInt(field, field.getModifiers() & -17);
            } catch (NoSuchFieldException e) {
                field.setAccessible(true);
            }
        }

        return field;
    }

    /**
     * @see ReflectUtils#field(String)
     */
    private Field findField(String name) {
        Class<?> t = type;

        // Try getField() first
        try {
            Field field = t.getField(name);
            return makeAccessible(field);
        } catch (NoSuchFieldException e) {
            // Try again, with getDeclaredField()
            do {
                try {
                    Field field = t.getDeclaredField(name);
                    return makeAccessible(field);
                } catch (NoSuchFieldException e1) {

                    t = t.getSuperclass();
                    if (t == null) {
                        throw new ReflectException(e);
                    }
                }
            } while(true);
        }
    }

    /**
     * @see ReflectUtils#invoke2(String, Object...)
     */
    private Method findMethodExact(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> t = type;

        // Try getMethod() first
        try {
            return t.getMethod(name, types);
        } catch (NoSuchMethodException e) {

            // Try again, with getDeclaredMethod();
            do {
                try {
                    return t.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e1) {
                    t = t.getSuperclass();
                }
            } while (t != null);

            throw new NoSuchMethodException();
        }
    }

    /**
     * Wrap an exception in a <code>ReflectException</code>.
     */
    public static class ReflectException extends RuntimeException {

        private ReflectException(String message) {
            super(message);
        }

        private ReflectException(String message, Throwable cause) {
            super(message, cause);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * A marker class for <code>null</code> arguments.
     */
    public static class NullArg {
        private NullArg() {
        }
    }

}
