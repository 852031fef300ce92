/*
 * Wraps a single follow-status object whose only field, read from is_mutual_following, reports
 * whether the following is mutual.
 */
package app.model.feed;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class FollowStatusResponse extends BaseResponse {

    @JSONField(name = "data")
    public FollowStatus data;

    public static class FollowStatus implements Serializable  {

        @JSONField(name = "is_mutual_following")
        public boolean isMutualFollowing;

    }
}
