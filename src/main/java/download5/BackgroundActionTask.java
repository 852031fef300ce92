/*
 * Runs one of three background actions, chosen by an integer mode, as a Kotlin zero-argument
 * function. Mode 0 evicts a file from the image pipeline's disk cache. Mode 1 builds a log message
 * for an interrupted host test. Any other mode loads work records by key and hands them to a
 * callback on the main thread.
 */
package download5;

import android.net.Uri;

import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.List;

import app.audio.source.ListCallbackAction;
import app.audio.source.MgtHttpDataSource;
import app.callback4.ResultCallback;
import handler.WorkerHelper;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

public final class BackgroundActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * The mode picks the branch, and first and second must match the types that branch casts them
     * to.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public BackgroundActionTask(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Evicts the file: first is the image pipeline, second the file, turned into a file
            // URI.
            case 0:
                ((ImagePipeline) this.first).evictFromDiskCache(Uri.fromFile((File) this.second));
                return null;
            // Only this mode returns a value, the message text. The other modes return null.
            case 1:
                MgtHttpDataSource.HostCandidate hostCandidate = (MgtHttpDataSource.HostCandidate) this.first;
                return " testHost(" + hostCandidate.host + ") sleep error: " + ((InterruptedException) this.second).getMessage();
            // The database lookup runs on the calling thread, and only the delivery of the result
            // is posted to the main thread.
            default:
                List list = (List) this.first;
                ResultCallback resultCallback = (ResultCallback) this.second;
                WorkerHelper.INSTANCE.runOnMainThread(new ListCallbackAction(
                        AudioRecordDB.getInstance().getWorkDao().
                                findAllByKeys(list), resultCallback, 2));
                return null;
        }
    }
}
