/*
 * Takes a Throwable and passes it to FirebaseBridge.recordCrash unless it is an ExpectedException,
 * which keeps expected failures out of crash reports. INSTANCE is a stateless instance that can be
 * shared.
 */
package app.startup2;

import app.base.ExpectedException;
import app.util2.FirebaseBridge;
import functional.ResultConsumer;

public final class ErrorReportConsumer implements ResultConsumer {
    public static final ErrorReportConsumer INSTANCE = new ErrorReportConsumer();

    @Override // functional.ResultConsumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        if (!(th instanceof ExpectedException)) {
            FirebaseBridge.recordCrash(th);
        }
    }
}
