/*
 * Does the same pending-count bookkeeping as WordsCountRollback and also records a timestamp; on
 * success the uploaded increment is subtracted from the pending word count.
 */
package app.contribution3;

import java.util.Map;

import api.writing.WriteRoomInfo;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;

public final class WordsCountUploadCallback implements ApiRequests.ResponseListener {
    public final WriteRoomInfo writeRoomInfo;
    public final int increment;

    public WordsCountUploadCallback(WriteRoomInfo writeRoomInfo, int increment) {
        this.writeRoomInfo = writeRoomInfo;
        this.increment = increment;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        WriteRoomInfo writeRoomInfo = this.writeRoomInfo;
        int increment = this.increment;
        if (ApiRequests.isSuccessResponse((BaseResponse) result)) {
            writeRoomInfo.uploadWordsCountIncrement -= increment;
        }
        // The time is saved on success and failure alike, so this key holds the latest upload
        // attempt rather than the latest success.
        PrefsUtil.putLong("CONTRIBUTE_SP_KEY_LAST_UPLOAD_WORDS_COUNT_TIMESTAMP", System.currentTimeMillis());
    }
}
