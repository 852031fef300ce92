/*
 * Wraps a raw invocation handler as a MessagePort by casting it to the port boundary interface
 * once, at construction; WebMessageListenerAdapter builds one for each incoming port.
 */
package app.webkit;

import boundary.BoundaryProxies;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import webview2.MessagePort;

public class WebMessagePortAdapter extends MessagePort {
    public WebMessagePortBoundaryInterface portBoundary;

    public WebMessagePortAdapter(InvocationHandler invocationHandler) {
        this.portBoundary = (WebMessagePortBoundaryInterface) BoundaryProxies.castToInterface(WebMessagePortBoundaryInterface.class, invocationHandler);
    }
}
