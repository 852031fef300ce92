/*
 * Response model whose data is a list of reward items, each with name, count, type, image URL and
 * click URL bound from JSON by fastjson.
 */
package rewardmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class RewardListResponse extends BaseResponse {

    /**
     * A response without a data key leaves this list null, not empty.
     */
    @JSONField(name = "data")
    public List<RewardItem2> data;

    public static class RewardItem2 implements Serializable {

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "count")
        public int count;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "type")
        public int type;
    }
}
