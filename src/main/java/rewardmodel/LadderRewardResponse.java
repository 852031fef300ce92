/*
 * Response model whose data holds two parts read by fastjson: a ladder reward with image, click
 * URL, size, count, rate and a goals list, and an extend block that is an AdModel with its own
 * image, size, click URL and reward count.
 */
package rewardmodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

import app.tracking.AdModel;

@JSONType
public class LadderRewardResponse extends BaseResponse {

    @JSONField(name = "data")
    public RewardData data;

    public static class RewardData implements Serializable {

        @JSONField(name = "extend")
        public RewardExtend extend;

        @JSONField(name = "ladder_reward")
        public LadderReward ladderReward;

        public static class LadderReward implements Serializable {

            @JSONField(name = "click_url")
            public String clickUrl;

            @JSONField(name = "content_id")
            public int contentId;

            @JSONField(name = "height")
            public int height;

            @JSONField(name = "image_url")
            public String imageUrl;

            @JSONField(name = "ladder_count")
            public int ladderCount;

            /**
             * The Java name goals maps to the JSON key ladder_speeds; elements are untyped
             * Objects, and the list starts empty rather than null.
             */
            @JSONField(name = "ladder_speeds")
            public ArrayList<Object> goals = new ArrayList<>();

            @JSONField(name = "rate")
            public float rate;

            @JSONField(name = "type")
            public int type;

            @JSONField(name = "width")
            public int width;
        }

        public static class RewardExtend extends AdModel {

            @JSONField(name = "click_url")
            public String clickUrl;

            @JSONField(name = "height")
            public int height;

            @JSONField(name = "image_url")
            public String imageUrl;

            /**
             * reward_count is read as a String while ladder_count above is an int, so numeric use
             * needs parsing.
             */
            @JSONField(name = "reward_count")
            public String rewardCount;

            @JSONField(name = "width")
            public int width;
        }
    }
}
