/*
 * Extends Comment with the repost count read from "repost_count".
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.comment3.Comment;

public class RepostCommentItem
extends Comment {
    @JSONField(name="repost_count")
    public int repostCount;
}
