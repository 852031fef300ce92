/*
 * Returns a fixed log message picked by kind, with two shared instances for kinds 1 and 3. Kind 0
 * names the current thread's id, and kind 2 throws an IllegalStateException instead of returning.
 */
package app.audio.source;


import app.webview.WebViewChromeClient;

public final class LogMessageSupplier implements kotlin.jvm.functions.Function0 {
    public static final LogMessageSupplier notResumedInstance = new LogMessageSupplier(1);
    public static final LogMessageSupplier customViewInstance = new LogMessageSupplier(3);
    public final int kind;

    public LogMessageSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "read: Thread = " + Thread.currentThread().getId();
            case 1:
                return "Activity is not resumed";
            case 2:
                // Invoking kind 2 always throws, so a caller asking for its message gets the
                // exception instead.
                throw new IllegalStateException("add fav record failed");
            case 3:
                int chromeIndex = WebViewChromeClient.defaultIndex;
                return "onShowCustomView";
            default:
                return "play by onResume";
        }
    }
}
