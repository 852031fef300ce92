/*
 * Runs once when the main message queue goes idle and starts push-token setup for the stored
 * application. Returning false tells MessageQueue to remove the handler after this single call.
 */
package app.startup2;

import android.os.MessageQueue;

import app.splitinstall.SplitUtils;
import mobi.renvitec.common.firebase.RenvitecFirebaseMessagingService;

public final class ServiceStartIdleHandler implements MessageQueue.IdleHandler {
    public final WXApplication application;

    public ServiceStartIdleHandler(WXApplication renvitecApplication) {
        this.application = renvitecApplication;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        WXApplication renvitecApplication = this.application;
        SplitUtils.checkParameterNotNull(renvitecApplication, "this$0");
        RenvitecFirebaseMessagingService.initPushToken(renvitecApplication);
        return false;
    }
}
