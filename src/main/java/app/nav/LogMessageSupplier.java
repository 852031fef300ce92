/*
 * Lazily supplies fixed log text chosen by kind, with shared instances for kinds 0 to 2, so the
 * string is produced only when a logger invokes it.
 */
package app.nav;

public final class LogMessageSupplier implements kotlin.jvm.functions.Function0 {
    public static final LogMessageSupplier INVALID_URL = new LogMessageSupplier(0);
    public static final LogMessageSupplier SYSTEM_EXIT = new LogMessageSupplier(1);
    public static final LogMessageSupplier LOAD_GAID = new LogMessageSupplier(2);
    public final  int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                UrlHandlerRouter router=UrlHandlerRouter.instance;
                return "invalid url";
            case 1:
                return "System.exit";
            case 2:
                return "loadGaid";
            case 3:
                // Kind 3 throws instead of returning, so the failure surfaces inside whichever
                // logger invokes it. Any kind above 3 falls through to the push-token message.
                throw new RuntimeException("parseLineToMultiItem should not get empty Preprocessed Result");
            default:
                return "sendPushTokenToServer -> callUploadTokenApi ";
        }
    }

    public LogMessageSupplier(int i) {
        this.kind = i;
    }
}
