package app.jsmodel;

import java.lang.reflect.Method;

import app.jsbridge2.BaseJsBridge;

/**
 * A bridge method the page may call: the bridge object, the method and whether it runs on the
 * main thread.
 */
public class JsMethodInfo {
    public BaseJsBridge handler;
    public Method method;
    public boolean uiThread;
}
