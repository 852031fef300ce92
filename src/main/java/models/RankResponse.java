/*
 * Response carrying the user's rank, a link to the rank rules, and a numeric value.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class RankResponse extends BaseResponse {

    @JSONField(name = "data")
    public RankInfo data;

    public static class RankInfo implements Serializable {
        @JSONField(name = "rank")
        public String rank;

        @JSONField(name = "rank_rule_url")
        public String rankRuleUrl;

        /**
         * The value is an int, so it defaults to 0.
         */
        @JSONField(name = "value")
        public int value;
    }
}
