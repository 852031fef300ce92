/*
 * Supplies fixed log message strings lazily through Function0, with the text chosen by type.
 */
package debug;

import kotlin.jvm.functions.Function0;

import app.webview.WebViewClientImpl;

public final class MessageSupplier2 implements Function0 {

    /**
     * Type 3 matches no case and falls to default, as does any value outside 0 to 2, so it returns
     * the last message.
     */
    public static final MessageSupplier2 DEFAULT = new MessageSupplier2(3);
    public final int type;

    public MessageSupplier2(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return "use Unsafe ssl";
            case 1:
                return "refreshUnreadMessageCountSync call markMessageReadAsync: ";
            case 2:
                return "return cause token is null";
            default:
                return "INJECT_JS_STRING onPageFinished";
        }
    }
}
