package imapi;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * Reply of /api/treasureBox/receiveRewards: the text to toast once the reward was taken.
 */
public class TreasureBoxResponse extends BaseResponse {
    @JSONField(name = "data")
    public RewardData data;

    public static class RewardData implements Serializable {
        @JSONField(name = "toast")
        public String toast;
    }
}
