/*
 * Response for a support summary, mapped by fastjson from a data object. It holds the fan group
 * name, the top fans and their link, the support count, ticket and reward totals, and text for the
 * ad gift, reward, support and recommend info.
 */
package app.gift;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;
import app.model4.UserInfo;

public class SupportResponse extends BaseResponse {
    @JSONField(name = "data")
    public SupportData data;

    public static class SupportData implements Serializable {
        @JSONField(name = "ad_gift_description")
        public String adGiftDesc;
        @JSONField(name = "fans_name")
        public String fansName;
        /**
         * reward_info maps to giftInfo and support_info maps to totalFansContribution, so match
         * fields to the server by key.
         */
        @JSONField(name = "reward_info")
        public String giftInfo;
        @JSONField(name = "support_count")
        public int supportCount;
        @JSONField(name = "fans_top_list")
        public List<UserInfo> topFans;
        @JSONField(name = "support_click_url")
        public String topFansClickUrl;
        @JSONField(name = "total_recommend_ticket_count")
        public int totalVote;
        @JSONField(name = "support_info")
        public String totalFansContribution;
        @JSONField(name = "total_reward_count")
        public int totalTip;
        @JSONField(name = "recommend_info")
        public String voteInfo;
    }
}
