/*
 * Receives the getWords reply for one recording case and passes it on. It holds everything the
 * next step needs, dismisses the loading dialog, then hands the reply to StartRecordCheck through
 * SafeExecutor.
 */
package app.audiorecord;

import android.content.Context;

import app.model2.DialogueResponse;
import app.task.intent.AudioRecordModel;
import app.util2.ApiRequests;
import app.util2.SafeExecutor;

import java.util.Map;

public final class CacheQueryCallback implements ApiRequests.ResponseListener {
    public final String tag;
    public final String episodeKey;
    public final String type;
    public final AudioRecordModel.AudioUploadInfo recordTask;
    public final Context context;
    public final int requestCode;

    public CacheQueryCallback(String tag, String episodeKey, String type, AudioRecordModel.AudioUploadInfo recordTask, Context context, int requestCode) {
        this.tag = tag;
        this.episodeKey = episodeKey;
        this.type = type;
        this.recordTask = recordTask;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResponse(Object result, int code, Map map) {
        // The cast relies on the request having been made with DialogueResponse.class, as
        // RealStartRecordRequest does.
        DialogueResponse dialogueResponse = (DialogueResponse) result;
        AudioRecordLauncher.logTrace(this.tag + ".onNoData");
        // episodeKey becomes StartRecordCheck's recordKey and type becomes its title, the order
        // that constructor takes them in.
        SafeExecutor.execute("queryRecordCache.onNoData", new StartRecordCheck(dialogueResponse, this.episodeKey, this.type, this.recordTask, this.context, this.requestCode));
    }
}
