/*
 * Supplies fixed log message text lazily through Function0, so the string is produced only when
 * invoke() is called. Type 0 gives the blank episode title message from onSubmitClick, and any
 * other type gives the test-environment URL replacement message; the two shared instances cover
 * both.
 */
package app.contribution.role;

import kotlin.jvm.functions.Function0;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.webview.WebViewActivity;

public final class LogMessageSupplier implements Function0 {
    public static final LogMessageSupplier testEnvMessage = new LogMessageSupplier(1);
    public static final LogMessageSupplier titleBlankMessage = new LogMessageSupplier(0);
    public final int type;

    public LogMessageSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                return "onSubmitClick episodeTitle is blank";
            default:
                int noFlag = WebViewActivity.NO_FLAG;
                return "Now at testEnv, https://app.h5.site.example/ in url replaced by http://app.h5.test.site.example/";
        }
    }
}
