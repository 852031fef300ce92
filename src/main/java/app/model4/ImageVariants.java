/*
 * Serializable image model that fastjson fills from JSON, with an original URL, a size, a width
 * and a height, and three further URLs.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageVariants implements Serializable {

  @JSONField(name = "image_original_url")
  public String originalUrl;
  @JSONField(name = "size")
  public int size;
  @JSONField(name = "width")
  public int width;
  @JSONField(name = "height")
  public int height;

  /**
   * The constructor sets nothing, so unset URLs stay null and numbers stay zero.
   */
  @JSONField(name = "image_middle_url")
  public String imageMiddleUrl;
  @JSONField(name = "image_min_url")
  public String imageMinUrl;
  @JSONField(name = "image_min2_url")
  public String imageMin2Url;

  public ImageVariants() {
    super();
    return;
  }
}
