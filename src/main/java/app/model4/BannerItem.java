/*
 * Serializable banner model whose five text fields fastjson maps from snake_case JSON keys; each
 * stays null until set.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerItem implements Serializable {

  @JSONField(name = "click_url")
  public String clickUrl;
  @JSONField(name = "image_url")
  public String imageUrl;
  @JSONField(name = "subtitle")
  public String subtitle;
  @JSONField(name = "title")
  public String title;
  @JSONField(name = "type_name")
  public String typeName;

  public BannerItem() {
    super();
    return;
  }
}
