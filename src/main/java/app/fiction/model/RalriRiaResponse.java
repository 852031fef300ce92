/*
 * Response wrapping a guide document and one RalriRia record, read from score_comment, which holds
 * a comment's text, ids, creation time, score, reply and like counts, liked flag and sticker URL.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class RalriRiaResponse extends BaseResponse {
    @JSONField(name = "data")
    public RalriRiaData data;

    /**
     * fastjson leaves a field null when its key is absent, so data or ralriRia may be null.
     */
    public static class RalriRiaData implements Serializable {
        @JSONField(name = "guide_document")
        public String guideDocument;
        @JSONField(name = "score_comment")
        public RalriRia ralriRia;
    }

    public static class RalriRia implements Serializable {
        @JSONField(name = "comment_id")
        public int commentId;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "created_at")
        public int createdAt;
        /**
         * score is read from content_score.
         */
        @JSONField(name = "content_score")
        public int score;
        @JSONField(name = "reply_count")
        public int replyCount;
        @JSONField(name = "like_count")
        public int likeCount;
        @JSONField(name = "is_liked")
        public boolean isLiked;
        @JSONField(name = "sticker_url")
        public String stickerUrl;
    }
}
