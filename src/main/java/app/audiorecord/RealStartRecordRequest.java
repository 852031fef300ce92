/*
 * Handles the cached-record lookup for one recording case and fetches its dialogue words. A
 * queried AudioRecordModel with a non-empty remoteKey goes straight to the entry page. onComplete
 * sends a GET to /api/audio/getWords, and a ResponseForwarder passes the reply to
 * CacheQueryCallback.
 */
package app.audiorecord;

import android.content.Context;

import app.api.ResponseForwarder;
import app.model2.DialogueResponse;
import app.task.intent.AudioRecordModel;
import app.util2.ApiRequests;
import app.util2.EventConsumer;
import app.util2.StringUtils2;

import java.util.HashMap;

public class RealStartRecordRequest extends EventConsumer {
    public final Context context;
    public final String key;
    public final int requestCode;
    /**
     * On RealStartRecordTask's path this holds the case key given to startRecordNovel; the value
     * "record_task" selects the episode-based lookup.
     */
    public final String type;
    public final AudioRecordModel.AudioUploadInfo config;

    public RealStartRecordRequest(String tag, Context context, String key, int requestCode, String type, AudioRecordModel.AudioUploadInfo config) {
        this.context = context;
        this.key = key;
        this.requestCode = requestCode;
        this.type = type;
        this.config = config;
    }

    @Override
    public void handleValue(Object value) {
        if (StringUtils2.isNotEmpty(((AudioRecordModel) value).remoteKey)) {
            AudioRecordLauncher.logTrace("AudioRecordEntryUtil.realStartRecordNovel.onResult");
            AudioRecordLauncher.sendRecordEntry(this.context, this.key, this.requestCode);
        }
    }

    @Override
    public void onComplete() {
        long trialId;
        // Example: type "record_task" with episodeId 42 sends id=42. Any other type with audioId 7
        // sends trial_id=7, and with audioId 0 it falls back to id=0.
        if ("record_task".equals(this.type)) {
            trialId = 0L;
        } else {
            trialId = this.config.audioId;
        }
        long episodeId;
        if ("record_task".equals(this.type)) {
            episodeId = this.config.episodeId;
        } else {
            episodeId = 0L;
        }
        CacheQueryCallback callback = new CacheQueryCallback("AudioRecordEntryUtil.realStartRecordNovel", this.key, this.type, this.config, this.context, this.requestCode);
        HashMap<String, String> params = new HashMap<>();
        if (trialId > 0L) {
            params.put("trial_id", String.valueOf(trialId));
        } else {
            params.put("id", String.valueOf(episodeId));
        }
        ApiRequests.requestDispatch("GET", "/api/audio/getWords", params, null, new ResponseForwarder(callback, episodeId), DialogueResponse.class, false);
    }
}
