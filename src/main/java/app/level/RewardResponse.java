/*
 * Wraps one reward result under "data", holding operate text, a reward id read from "reward_id"
 * and a numeric status.
 */
package app.level;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class RewardResponse extends BaseResponse {

  public RewardInfo data;

  public static class RewardInfo implements Serializable {

    @JSONField(name = "operate_text")
    public String operateText;
    @JSONField(name = "reward_id")
    public int rewardId;
    public int status;
  }

}
