/*
 * Response model for a write-room status: today's word count, the room id and ranking parameters
 * as a string-to-string map that stays null when its key is absent.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class WriteRoomStatusResult extends BaseResponse {
    @JSONField(name = "data")
    public WriteRoomStatus data;

    public static class WriteRoomStatus implements Serializable {
        @JSONField(name = "today_word_count")
        public int todayWordCount;
        @JSONField(name = "ranking_params")
        public Map<String, String> rankingParams;
        @JSONField(name = "write_room_id")
        public int writeRoomId;
    }
}
