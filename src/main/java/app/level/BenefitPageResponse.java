/*
 * Describes a benefits page response that fastjson fills, with each JSONField name mapping a
 * snake_case key onto a Java field. The top level holds a name, a list of privilege groups and a
 * single benefit group read from "benefit_infos". The nested classes are Serializable so they can
 * be passed whole. PrivilegeItem adds predicates over its numeric type and status that are kept
 * out of JSON in both directions.
 */
package app.level;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.fiction.model.SearchResponse;

import java.io.Serializable;
import java.util.List;

public class BenefitPageResponse extends BaseResponse {
  @JSONField(name = "name")
  public String name;
  /**
   * Has no JSONField annotation, so fastjson binds it from the key that matches the field name,
   * "data".
   */
  public List<PrivilegeGroup> data;
  @JSONField(name = "benefit_infos")
  public BenefitGroup benefitBatch;

  public static class BenefitGroup implements Serializable {

    public String name;
    public String subtitle;
    public List<BenefitItem> items;
  }

  public static class BenefitItem implements Serializable {
    public String title;
    public String description;
    @JSONField(name = "icon_url")
    public String iconUrl;
    @JSONField(name = "benefit_str")
    public String benefitDesc;
    @JSONField(name = "unlock_status")
    public int unlockStatus;
    @JSONField(name = "user_unlock_status")
    public int userUnlockStatus;
    @JSONField(name = "unlock_tips")
    public String unlockTips;
    @JSONField(name = "image_url")
    public String descImageUrl;
    @JSONField(name = "click_urls")
    public List<BenefitLink> clickUrls;
  }

  public static class BenefitLink implements Serializable {
    public String text;
    public String url;
  }

  public static class PrivilegeGroup implements Serializable {

    public int type;
    public String name;
    public String subtitle;
    public List<PrivilegeItem> items;
  }

  public static class PrivilegeItem implements Serializable {
    public int id;
    public String title;
    @JSONField(name = "operate_text")
    public String operateText;
    public String subtitle;
    public String description;
    @JSONField(name = "contents")
    public List<SearchResponse.SearchResultItem> freeContents;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "pop_image_url")
    public String popImageUrl;
    public int status;
    @JSONField(name = "click_url")
    public String clickUrl;
    public int type;

    /**
     * Both flags keep fastjson from treating this is-method as a "couponType" property; it is true
     * only when type is exactly 5, so the default 0 gives false.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isCouponType() {
      return type == 5;
    }

    /**
     * Excluded from JSON in the same way; true only when type is exactly 10.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isTaskType() {
      return type == 10;
    }

    /**
     * Status 1: completed and ready to claim.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean canClaim() {
      return status == 1;
    }

  }
}
