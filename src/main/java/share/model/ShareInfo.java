/*
 * Holds share settings parsed from JSON: a list of channel names, a single channel string and the
 * share content.
 */
package share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import mobi.renvitec.share.models.ShareContent;

public class ShareInfo implements Serializable {
  @JSONField(name = "channels")
  public List<String> channels;
  @JSONField(name = "channel")
  public String channel;
  @JSONField(name = "data")
  public ShareContent data;
}
