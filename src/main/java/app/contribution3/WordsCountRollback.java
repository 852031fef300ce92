/*
 * After a successful upload of counted words, subtracts the uploaded increment from the pending
 * total, so words added in the meantime stay pending.
 */
package app.contribution3;

import java.util.Map;

import api.writing.WriteRoomInfo;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

public final class WordsCountRollback implements ApiRequests.ResponseListener {
    public final WriteRoomInfo writeRoomInfo;
    public final int increment;

    public WordsCountRollback(WriteRoomInfo writeRoomInfo, int increment) {
        this.writeRoomInfo = writeRoomInfo;
        this.increment = increment;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        WriteRoomInfo writeRoomInfo = this.writeRoomInfo;
        int increment = this.increment;
        if (ApiRequests.isSuccessResponse((BaseResponse) result)) {
            // For example, a pending count of 120 with an increment of 80 leaves 40. A failed
            // response leaves 120 for the next upload.
            writeRoomInfo.uploadWordsCountIncrement -= increment;
        }
    }
}
