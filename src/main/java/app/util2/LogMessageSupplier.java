/*
 * Supplies a fixed log message chosen by kind: 0, used by NO_NETWORK, gives the no-network
 * message, and any other kind gives a push-token upload label.
 */
package app.util2;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier implements Function0 {
    public final int kind;
    public static final LogMessageSupplier NO_NETWORK = new LogMessageSupplier(0);

    public LogMessageSupplier(int kind) {
        this.kind = kind;
    }

    @Override // app.functional.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OkHttpClient client = ApiRequests.httpClient;
                return "[ApiUtils] no network Connected invoke listener null";
            default:
                return "sendPushTokenToServer -> callUploadTokenApi ";
        }
    }
}
