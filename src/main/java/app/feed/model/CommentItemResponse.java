/*
 * Wraps one comment, together with its repost count, read from the reply's "data" key.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class CommentItemResponse
extends BaseResponse {
    @JSONField(name="data")
    public RepostCommentItem commentItem;
}
