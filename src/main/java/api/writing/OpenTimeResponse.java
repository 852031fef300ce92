/*
 * Maps the open time of an item with a description and the allowed range of open times, nested
 * under data.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OpenTimeResponse extends BaseResponse {
    @JSONField(name = "data")
    public OpenTimeData data;

    public static class OpenTimeData implements Serializable {
        /**
         * open_at is a long, while open_at_max and open_at_min are ints.
         */
        @JSONField(name = "open_at")
        public long openTime;

        @JSONField(name = "description")
        public String description;

        @JSONField(name = "open_at_max")
        public int openTimeMax;

        @JSONField(name = "open_at_min")
        public int openTimeMin;
    }
}
