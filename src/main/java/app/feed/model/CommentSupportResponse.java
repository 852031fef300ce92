/*
 * Carries the result of a support action on a comment: fastjson fills data from "data" with the
 * comment id, the segment id and the new support count.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class CommentSupportResponse extends BaseResponse {
    @JSONField(name = "data")
    public CommentSupportData data;

    public static class CommentSupportData implements Serializable {
        @JSONField(name = "comment_id")
        public int commentId;
        @JSONField(name = "segment_id")
        public long segment_id;
        @JSONField(name = "support_count")
        public int supportCount;
    }
}
