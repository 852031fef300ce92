/*
 * Maps a server response whose "data" object carries a segment's id together with the ids of the
 * episode and content it belongs to. fastjson parses it by the JSONField names, on top of the
 * fields BaseResponse already defines.
 */
package segment.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class SegmentResult extends BaseResponse {

    @JSONField(name = "data")
    public SegmentData data;

    public static class SegmentData implements Serializable {
        @JSONField(name = "segment_id")
        public long segmentId;

        @JSONField(name = "episode_id")
        public int episodeId;

        @JSONField(name = "content_id")
        public int contentId;
    }
}
