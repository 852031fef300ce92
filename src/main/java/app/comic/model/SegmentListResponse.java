/*
 * Response listing per-segment comment data, where each SegmentInfo ties a string segment id and a
 * serial number to a comment count, an icon type and a quality comment. ContentDetail keeps these
 * entries as its segmentComments.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SegmentListResponse extends BaseResponse {

    @JSONField(name = "data")
    public ArrayList<SegmentInfo> data;

    public static class SegmentInfo implements Serializable {
        @JSONField(name = "quality_comment")
        public String qualityComment;
        @JSONField(name = "icon_type")
        public int icon_type;
        @JSONField(name = "segment_id")
        public String segment_id;
        @JSONField(name = "serial_no")
        public int serial_no;
        @JSONField(name = "comment_count")
        public int comment_count;
    }
}
