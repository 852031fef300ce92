package app.webkit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import webview2.JavaScriptReplyProxy;

/**
 * Wraps the boundary reply proxy so callers work with the support-library type.
 */
public class JsReplyProxy extends JavaScriptReplyProxy {
    public JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxy(JsReplyProxyBoundaryInterface replyProxyBoundaryInterface) {
        this.boundary = replyProxyBoundaryInterface;
    }
}
