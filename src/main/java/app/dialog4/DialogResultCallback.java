package app.dialog4;

import app.callback4.ResultCallback;
import kotlin.Pair;
import handler.WorkerHelper;

/**
 * Stateless singleton. Expects a Pair result (context, dialog), since any other type fails the
 * cast, and posts the dialog display to the main thread.
 */
public final class DialogResultCallback implements ResultCallback {
    public static final DialogResultCallback INSTANCE = new DialogResultCallback();

    @Override
    public final void onResult(Object obj) {
        Pair pair2 = (Pair) obj;
        WorkerHelper workerHelper = WorkerHelper.instance;
        WorkerHelper.INSTANCE.runOnMainThread(new ShowCommonDialogWhenResumed(pair2));
    }
}
