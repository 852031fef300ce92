/*
 * Streak length and reward list from the server; rewards reuse SignInResponse.SignInReward, so
 * changing that class changes this payload too.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RewardsResponse extends BaseResponse {
    @JSONField(name = "data")
    public RewardsInfo data;

    public static class RewardsInfo implements Serializable {
        @JSONField(name = "continuous_days")
        public int continuousDays;
        @JSONField(name = "rewards")
        public List<SignInResponse.SignInReward> rewards;
    }
}
