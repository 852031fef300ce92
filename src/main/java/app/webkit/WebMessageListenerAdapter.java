/*
 * Receives messages that page JavaScript posts through the WebView boundary and forwards them to a
 * PostMessageListener. Each call wraps the message's boundary ports. It then builds a ConfigBundle
 * from either a typed payload or plain string data, depending on a flag check. Finally it attaches
 * a JsReplyProxy obtained through getOrCreatePeer on the reply handler.
 */
package app.webkit;

import android.net.Uri;
import android.webkit.WebView;

import boundary.BoundaryProxies;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

import webview2.ConfigBundle;
import webview2.MessagePort;
import webview2.WebViewUtils;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {
    public WebViewUtils.PostMessageListener delegate;

    public WebMessageListenerAdapter(WebViewUtils.PostMessageListener listener) {
        this.delegate = listener;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Tells the boundary which features this listener handles, including array-buffer
        // payloads.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler messageHandler, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxyHandler) {
        ConfigBundle configBundle;
        WebMessageBoundaryInterface boundary = (WebMessageBoundaryInterface) BoundaryProxies.castToInterface(WebMessageBoundaryInterface.class, messageHandler);
        InvocationHandler[] boundaryPorts = boundary.getPorts();
        // Ports are wrapped one to one and in order, so index i of ports matches index i of the
        // boundary array; an empty array gives no ports.
        MessagePort[] ports = new MessagePort[boundaryPorts.length];
        for (int i = 0; i < boundaryPorts.length; i++) {
            ports[i] = new WebMessagePortAdapter(boundaryPorts[i]);
        }
        // payload types: 0 is a string, 1 an array buffer
        if (LocalDraftDataSource.messagePayloadFeature.isEnabledForDebugBuild()) {
            WebMessagePayloadBoundaryInterface payloadBoundary = (WebMessagePayloadBoundaryInterface) BoundaryProxies.castToInterface(WebMessagePayloadBoundaryInterface.class, boundary.getMessagePayload());
            int type = payloadBoundary.getType();
            if (type == 0) {
                configBundle = new ConfigBundle(payloadBoundary.getAsString(), ports);
            } else if (type != 1) {
                // An unknown payload type yields no bundle, so the message is dropped and the
                // delegate is not called.
                configBundle = null;
            } else {
                configBundle = new ConfigBundle(payloadBoundary.getAsArrayBuffer(), ports);
            }
        } else {
            configBundle = new ConfigBundle(boundary.getData(), ports);
        }
        if (configBundle != null) {
            JsReplyProxyBoundaryInterface replyProxyBoundary = (JsReplyProxyBoundaryInterface) BoundaryProxies.castToInterface(JsReplyProxyBoundaryInterface.class, replyProxyHandler);
            // getOrCreatePeer returns the JsReplyProxy already tied to this boundary, or builds
            // one through ReplyProxyCallable, so repeated messages can share one proxy.
            this.delegate.onPostMessage(webView, configBundle, sourceOrigin, isMainFrame, (JsReplyProxy) replyProxyBoundary.getOrCreatePeer(new ReplyProxyCallable(replyProxyBoundary)));
        }
    }
}
