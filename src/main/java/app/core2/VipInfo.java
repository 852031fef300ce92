/*
 * Benefits data from the /api/UserVip/benefits reply, parsed by fastjson and kept in
 * VipManager.vipInfo by fetchProfile, which replaces it with null after a failed reply. It holds
 * the ad-removal and unlock-discount switches, several display texts and a nested PremiumBenefit
 * with its click and image URLs.
 */
package app.core2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VipInfo implements Serializable {

    @JSONField(name = "premium_benefit")
    public PremiumBenefit premiumBenefit;

    @JSONField(name = "vip_click_url")
    public String vipClickUrl;

    @JSONField(name = "ad_disable")
    public boolean adDisable;                  // 是否去除广告权益

    @JSONField(name = "unlock_discount_enable")
    public boolean unLockDiscountEnable;

    @JSONField(name = "ad_disable_vip_info")
    public String adDisableVipInfo;//文案

    @JSONField(name = "content_page_vip_info")
    public String contentPageVipInfo;

    @JSONField(name = "unlock_page_vip_info")
    public String unlockPageVipInfo;

    public static class PremiumBenefit implements Serializable {

        @JSONField(name = "unreceived_ad_benefit")
        public String unreceivedPAdReward;

        @JSONField(name = "click_url")
        public String premiumCenterClickUrl;

        @JSONField(name = "ad_benefit_image_url")
        public String adBenefitImageUrl;

    }
}
