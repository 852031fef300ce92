/*
 * Queues a RecordActivityLauncher on the main handler. Because it posts rather than running
 * directly, the page opens on a later main-loop turn even when invoke already runs on the main
 * thread.
 */
package app.audiorecord;

import android.content.Context;

import handler.MainThread;

public final class ShowRecordEntryTask implements kotlin.jvm.functions.Function0 {
    public final String key;
    public final int requestCode;
    public final Context context;

    public ShowRecordEntryTask(String key, int requestCode, Context context) {
        this.key = key;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        MainThread.mainHandler.post(new RecordActivityLauncher(this.key, this.requestCode, this.context));
        return null;
    }
}
