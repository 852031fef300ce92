package app.audio.source;

import java.io.IOException;

import app.diagnostics2.MemoryLevel;
import app.nav.UrlHandlerRouter;

/**
 * kind 1 builds a log line naming the handler. Any other kind wraps the IOException held in
 * target.
 */
public final class CustomParserMessage implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public CustomParserMessage(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                Object handler = this.target;
                UrlHandlerRouter router = UrlHandlerRouter.instance;
                return "handler is customParser:" + handler;
            default:
                // For this kind, target must be an IOException, or the cast throws. The log line is
                // the exception's text.
                return String.valueOf((IOException) this.target);
        }
    }
}
