/*
 * Serializable badge model that fastjson fills from snake_case keys such as background_color,
 * image_url and font_color.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BadgeInfo implements Serializable {

  @JSONField(name = "background_color")
  public String backgroundColor;
  @JSONField(name = "height")
  public int height;
  @JSONField(name = "image_url")
  public String imageUrl;
  @JSONField(name = "title")
  public String title;
  @JSONField(name = "width")
  public int width;
  @JSONField(name = "font_color")
  public String fontColor;

  public BadgeInfo() {
    super();
    // Width and height start at 154 and 36, so a badge whose JSON lacks those keys keeps these
    // sizes.
    this.width = 154;
    this.height = 36;
    return;
  }
}
