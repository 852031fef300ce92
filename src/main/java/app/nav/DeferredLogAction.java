/*
 * Zero-argument action whose behaviour depends on kind. Kind 0 builds a parser log line, kind 1
 * hooks a FeedManager to changes in log enabling, and any other kind renders an IOException as
 * text.
 */
package app.nav;

import app.callback3.ResultHandler;
import app.diagnostics2.MemoryLevel;
import app.diagnostics2.XLogUtil;
import app.feed.sync.FeedManager;

import java.io.IOException;
import java.util.Objects;

public final class DeferredLogAction implements kotlin.jvm.functions.Function0 {
    public final   int    kind;
    public final Object payload;

    public DeferredLogAction(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "handler is Parser:" + this.payload;
            case 1:
                // Throws if the payload is null. observeForever has no lifecycle owner, so the
                // observer stays registered until it is removed explicitly.
                FeedManager feedManager = (FeedManager) this.payload;
                Objects.requireNonNull(feedManager);
                XLogUtil instance = XLogUtil.INSTANCE;
                instance.getEnabledLiveData().observeForever(new ResultHandler(feedManager, 11));
                return null;
            default:
                return String.valueOf((IOException) this.payload); // the log line is the IOException itself
        }
    }
}
