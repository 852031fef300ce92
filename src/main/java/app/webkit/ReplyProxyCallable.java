/*
 * When called, wraps a boundary reply proxy in a JsReplyProxy. WebMessageListenerAdapter passes it
 * to getOrCreatePeer so the wrapper is built from the boundary it was given.
 */
package app.webkit;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class ReplyProxyCallable implements Callable<Object> {
    public final JsReplyProxyBoundaryInterface jsReplyProxyBoundary;

    public ReplyProxyCallable(JsReplyProxyBoundaryInterface replyProxyBoundary) {
        this.jsReplyProxyBoundary = replyProxyBoundary;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return new JsReplyProxy(this.jsReplyProxyBoundary);
    }
}
