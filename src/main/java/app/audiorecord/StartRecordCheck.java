/*
 * Decides whether a getWords reply can be saved. On success it moves on to SaveDialogueCache on
 * the main thread. Anything else shows an error toast and ends the flow there, so no entry page
 * opens.
 */
package app.audiorecord;

import android.content.Context;

import com.toon.novel.ease.R;

import app.model2.DialogueResponse;
import app.task.intent.AudioRecordModel;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import handler.WorkerHelper;

public final class StartRecordCheck implements kotlin.jvm.functions.Function0 {
    public final DialogueResponse response;
    public final String recordKey;
    public final String title;
    public final AudioRecordModel.AudioUploadInfo config;
    public final Context context;
    public final int requestCode;

    public StartRecordCheck(DialogueResponse response, String recordKey, String title, AudioRecordModel.AudioUploadInfo config, Context context, int requestCode) {
        this.response = response;
        this.recordKey = recordKey;
        this.title = title;
        this.config = config;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke() {
        DialogueResponse response = this.response;
        String recordKey = this.recordKey;
        String title = this.title;
        AudioRecordModel.AudioUploadInfo config = this.config;
        Context context = this.context;
        int requestCode = this.requestCode;
        // isSuccessResponse judges the response object alone; the status code seen in
        // CacheQueryCallback is not carried into this check.
        if (ApiRequests.isSuccessResponse(response)) {
            WorkerHelper.runOrPostOnMain(new SaveDialogueCache(recordKey, response, title, config, context, requestCode));
        } else {
            ToastCompat.makeTextWithRes(context, R.string.ajq, 0).show();
        }
        return null;
    }
}
