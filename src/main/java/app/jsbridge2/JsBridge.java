/*
 * Routes page calls to Java handler methods: the constructor builds a fixed set of handlers plus
 * any classes added to registeredHandlers, and registerHandler indexes each handler's @JsMethod
 * methods by name into methodMap. call looks a method up, converts the JSON payload into its third
 * parameter and runs it at once or on the main thread. Failures go back to the page as error JSON
 * with codes 1, -1 or -2, and dispatchActivityResult forwards each activity result to all
 * handlers.
 */
package app.jsbridge2;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONType;

import belnotra.BasePageActivity;
import app.jsmodel.JsMethodInfo;
import app.splitinstall.SplitUtils;
import app.util2.StringUtils2;
import app.webview2.WebViewJsUtil;
import handler.MainThread;
import mobi.renvitec.webview.WebViewActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridge {

    /**
     * Static, so classes added here are built for every bridge created afterwards; each needs a
     * (BasePageActivity, WebView) constructor.
     */
    public static List<Class<? extends BaseJsBridge>> registeredHandlers = new ArrayList<>();
    public final List<BaseJsBridge> handlers;
    public WeakReference<Activity> activityRef;
    public Map<String, JsMethodInfo> methodMap;
    public final WeakReference<WebView> webViewRef;

    public JsBridge(BasePageActivity basePageActivity, WebView webView) {
        this.handlers = new ArrayList<>();
        this.activityRef = new WeakReference<>(basePageActivity);
        this.webViewRef = new WeakReference<>(webView);
        // The ad handler is added only for WebViewActivity pages.
        if (basePageActivity instanceof WebViewActivity) {
            registerHandler(new AdJsBridge((WebViewActivity) basePageActivity, webView));
        }
        registerHandler(new ApiJsBridge(basePageActivity, webView));
        registerHandler(new UiBridge(basePageActivity, webView));
        registerHandler(new DeviceBridge(basePageActivity, webView));
        registerHandler(new ImageUploadHandler(basePageActivity, webView));
        registerHandler(new DownloadHandler(basePageActivity, webView));
        registerHandler(new AccountJsBridge(basePageActivity, webView));
        registerHandler(new PointsJsBridge(basePageActivity, webView));
        // Extra handlers come after the built-ins, so a method name they reuse replaces the
        // built-in entry in methodMap.
        for (Class<? extends BaseJsBridge> handlerClass : registeredHandlers) {
            // Any failure here, including a signature error thrown by registerHandler, is
            // swallowed and that class is skipped.
            try {
                registerHandler(handlerClass.getDeclaredConstructor(BasePageActivity.class, WebView.class).newInstance(basePageActivity, webView));
            } catch (Throwable ignored) {
                // Handlers that cannot be created are skipped.
            }
        }
    }

    public final void invokeMethod(final JsMethodInfo jsMethodInfo, final Object[] args, final String methodName, final String callbackId) {
        try {
            // An exception thrown by the handler arrives wrapped in an InvocationTargetException
            // and, like access errors, becomes error -1.
            jsMethodInfo.method.invoke(jsMethodInfo.handler, args);
        } catch (Exception e) {
            e.printStackTrace();
            WebViewJsUtil.runCallbackWeak(this.webViewRef, methodName, callbackId, WebViewJsUtil.buildErrorJson(-1, "Internal Error"));
        }
    }

    /**
     * Called by page script on a WebView background thread, which is why uiThread methods are
     * posted to the main handler.
     */
    @JavascriptInterface
    public void call(String methodName, String callbackId, String params) {
        // When the activity is not alive the call is dropped without any reply.
        if (SplitUtils.isActivityAlive(this.activityRef.get())) {
            if (this.methodMap.containsKey(methodName)) {
                JsMethodInfo jsMethodInfo = this.methodMap.get(methodName);
                Class<?>[] parameterTypes = jsMethodInfo.method.getParameterTypes();
                Object[] args = new Object[parameterTypes.length];
                // Every mapped method takes the name and callback id first; registerHandler has
                // checked there are two or three parameters.
                args[0] = methodName;
                args[1] = callbackId;
                if (parameterTypes.length == 3) {
                    String json;
                    // An empty payload parses as "{}", so the handler receives an object with
                    // default fields instead of null.
                    if (StringUtils2.isNotEmpty(params)) {
                        json = params;
                    } else {
                        json = "{}";
                    }
                    try {
                        Class<?> cls = parameterTypes[parameterTypes.length - 1];
                        // The payload is URL-decoded first, so "%7B%7D" arrives as "{}"; a decode
                        // or parse failure replies error 1 and the method never runs.
                        args[parameterTypes.length - 1] = JSON.parseObject(URLDecoder.decode(json), cls);
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebViewJsUtil.runCallbackWeak(this.webViewRef, methodName, callbackId, WebViewJsUtil.buildErrorJson(1, "Invalid Parameter"));
                        return;
                    }
                }
                // Main-thread methods run later, so call returns before they finish; their
                // exceptions are still reported by invokeMethod.
                if (jsMethodInfo.uiThread) {
                    MainThread.mainHandler.post(() -> invokeMethod(jsMethodInfo, args, methodName, callbackId));
                } else {
                    invokeMethod(jsMethodInfo, args, methodName, callbackId);
                }
            } else if (this.webViewRef.get() != null) {
                WebViewJsUtil.runCallbackWeak(this.webViewRef, methodName, callbackId, WebViewJsUtil.buildErrorJson(-2, "Unsupported Operation"));
            }
        }
    }

    /**
     * Every handler sees every result and must ignore request codes it does not own.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent intent) {
        for (BaseJsBridge handler : this.handlers) {
            handler.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void registerHandler(BaseJsBridge baseJsBridge) {
        if (baseJsBridge != null) {
            // The handler is listed before its methods are checked, so a signature error leaves it
            // in handlers with any earlier methods already mapped.
            this.handlers.add(baseJsBridge);
            Method[] declaredMethods = baseJsBridge.getClass().getDeclaredMethods();
            // Created on the first registration, sized from that first handler's method count or 8
            // when it has none; later handlers share the same map.
            if (this.methodMap == null) {
                this.methodMap = new HashMap<>(declaredMethods.length > 0 ? declaredMethods.length : 8);
            }
            for (Method method : declaredMethods) {
                JsMethod jsMethod = method.getAnnotation(JsMethod.class);
                if (jsMethod != null) {
                    JsMethodInfo jsMethodInfo = new JsMethodInfo();
                    String value = jsMethod.value();
                    // An empty annotation value means the Java method name is the page-facing
                    // name.
                    if (StringUtils2.isEmpty(value)) {
                        value = method.getName();
                    }
                    jsMethodInfo.handler = baseJsBridge;
                    jsMethodInfo.method = method;
                    method.setAccessible(true);
                    jsMethodInfo.uiThread = jsMethod.uiThread();
                    // Methods take (String, String) or (String, String, payload).
                    if (jsMethodInfo.method.getParameterTypes().length == 2 || jsMethodInfo.method.getParameterTypes().length == 3) {
                        Method method2 = jsMethodInfo.method;
                        // The first two parameters must be String and a third must carry @JSONType
                        // or be Serializable; otherwise registration throws IllegalStateException
                        // naming the class and method.
                        if (!method2.isAccessible() || !String.class.equals(method2.getParameterTypes()[0]) || !String.class.equals(method2.getParameterTypes()[1]) || (method2.getParameterTypes().length == 3 && method2.getParameterTypes()[2].getAnnotation(JSONType.class) == null && !Serializable.class.isAssignableFrom(method2.getParameterTypes()[2]))) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("JSSDK接口实现方法参数类型错误：className=");
                            stringBuilder.append(jsMethodInfo.handler.getClass().getName());
                            stringBuilder.append(", methodName=");
                            stringBuilder.append(method2.getName());
                            throw new IllegalStateException(stringBuilder.toString());
                        }
                        // Duplicate names overwrite, so the handler registered last wins.
                        this.methodMap.put(value, jsMethodInfo);
                    } else {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("JSSDK接口实现方法参数长度错误：className=");
                        stringBuilder2.append(jsMethodInfo.handler.getClass().getName());
                        stringBuilder2.append(", methodName=");
                        stringBuilder2.append(jsMethodInfo.method.getName());
                        throw new IllegalStateException(stringBuilder2.toString());
                    }
                }
            }
        }
    }
}
