/*
 * Holds a server reply that fastjson fills through the JSONField names: a list of reading-duration
 * segments, a first duration, a first exit count and a level string, with the shared BaseResponse
 * fields.
 */
package app.ad;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ReadingDurationStats extends BaseResponse {
    @JSONField(name = "data")
    public List<DurationSegment> data;
    @JSONField(name = "first_duration")
    public int firstDuration;
    @JSONField(name = "first_exit_count")
    public int firstExitCount;
    @JSONField(name = "level")
    public String level;

    public static class DurationSegment implements Serializable {
        /**
         * The JSON key exit_count lands in a field named count.
         */
        @JSONField(name = "exit_count")
        public int count;
        @JSONField(name = "duration")
        public int duration;
        @JSONField(name = "end_time")
        public int endTime;
        @JSONField(name = "start_time")
        public int startTime;
        @JSONField(name = "type")
        public int type;
    }
}
