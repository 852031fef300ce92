/*
 * Builds log message text lazily: each invoke returns a string made from source, and type picks
 * the wording.
 */
package app.contribution3;

import android.webkit.ConsoleMessage;

import app.webview.WebViewChromeClient;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class LogMessageSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object source;

    public LogMessageSupplier(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Type 0 expects a CharSequence and type 2 a String. Every other type, 1 included, expects
        // a ConsoleMessage, and a source of another class fails with ClassCastException.
        switch (this.type) {
            case 0:
                return "checkArticle() called with: text = [" + (CharSequence) this.source + "]";
            case 2: {
                String content = (String) this.source;
                int defaultValue = BeldaVikEditActivity.DEFAULT_VALUE;
                return "UpdateContent Failed BeldaVik" + content;
            }
            default: {
                ConsoleMessage consoleMessage = (ConsoleMessage) this.source;
                int defaultValue = WebViewChromeClient.DEFAULT_VALUE;
                return "console message: " + consoleMessage.message();
            }
        }
    }
}
