/*
 * Starts a recording case. It runs a refresh task on the main thread, builds the cache key from
 * the upload info and queries the local record cache. Results are delivered on the main thread to
 * a RealStartRecordRequest.
 */
package app.audiorecord;
import app.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;

import bytes.ByteArrayUtils;
import app.contribution6.CoverRefreshTask;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import handler.WorkerHelper;

public final class RealStartRecordTask implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final AudioRecordModel.AudioUploadInfo config;
    public final String key;
    public final int requestCode;

    public RealStartRecordTask(Context context, AudioRecordModel.AudioUploadInfo config, String key, int requestCode) {
        this.context = context;
        this.config = config;
        this.key = key;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke() {
        final Context context = this.context;
        final AudioRecordModel.AudioUploadInfo config = this.config;
        final String key = this.key;
        final int requestCode = this.requestCode;
        WorkerHelper.INSTANCE.runOnMainThread(new CoverRefreshTask("AudioRecordEntryUtil.realStartRecordNovel", context, 2));
        // The cast keeps only the low 32 bits of episodeId before the key is built.
        final String recordKey = ByteArrayUtils.buildKey(config.audioId, (int) config.episodeId);
        // Only onNext reaches RealStartRecordRequest.accept; errors, completion and subscription
        // go to the shared Functions handlers. The built recordKey becomes that request's key, and
        // this task's key becomes its type.
        AudioCacheManager.getInstance().queryRecord(recordKey).observeOn(AndroidSchedulers.mainThread()).subscribe(new RealStartRecordRequest("AudioRecordEntryUtil.realStartRecordNovel", context, recordKey, requestCode, key, config)::accept, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER);
        return null;
    }
}
