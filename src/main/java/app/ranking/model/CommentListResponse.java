/*
 * Pages the comments left with coin tips, each with its text, author, coin count and creation
 * time; getData returns the "data" list to the app.model4 PagedResponse base.
 */
package app.ranking.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.core2.UserResponse;
import app.model4.PagedResponse;

public class CommentListResponse
extends PagedResponse<CommentListResponse.CoinTipComment> {
    @JSONField(name="data")
    public List<CoinTipComment> data;

    @Override
    public List<CoinTipComment> getData() {
        return this.data;
    }

    public static class CoinTipComment
    implements Serializable {
        @JSONField(name="text")
        public String text;
        /**
         * The author uses UserResponse.UserData rather than the UserInfo type used by other lists.
         */
        @JSONField(name="user")
        public UserResponse.UserData user;
        @JSONField(name="coins")
        public int coins;
        @JSONField(name="created_at")
        public long createdAt;
    }

}
