/*
 * Serializable media model that fastjson fills from JSON: url and image_url strings, width and
 * height, and a size held as a long.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MediaFile implements Serializable {

  @JSONField(name = "height")
  public int height;
  @JSONField(name = "image_url")
  public String imageUrl;
  @JSONField(name = "size")
  public long size;
  @JSONField(name = "url")
  public String url;
  @JSONField(name = "width")
  public int width;

  public MediaFile() {
    super();
    return;
  }
}
