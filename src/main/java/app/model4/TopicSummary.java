/*
 * Minimal serializable topic reference, an id and a title that fastjson maps from JSON.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicSummary implements Serializable {

  @JSONField(name = "id")
  public int id;
  @JSONField(name = "title")
  public String title;

  public TopicSummary() {
    super();
    return;
  }
}
