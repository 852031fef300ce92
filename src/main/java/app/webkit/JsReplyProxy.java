package app.webkit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import androidx.webkit.JavaScriptReplyProxy;

/**
 * Wraps the boundary reply proxy so callers work with the support-library type.
 */
public class JsReplyProxy extends JavaScriptReplyProxy {
    public JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxy(JsReplyProxyBoundaryInterface replyProxyBoundaryInterface) {
        this.boundary = replyProxyBoundaryInterface;
    }

    // Hands the message to the boundary proxy, which posts it back to the page.
    @Override
    public void postMessage(String message) {
        this.boundary.postMessage(message);
    }
}
