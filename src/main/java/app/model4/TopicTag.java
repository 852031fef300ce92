/*
 * Serializable tag that ties a named topic to a piece of content and an episode, with its creator,
 * users and counts, filled by fastjson. formatTag renders the name for display. Equality ignores
 * the name and compares only id, contentId and episodeId.
 */
package app.model4;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class TopicTag implements Serializable {

  @JSONField(name = "comment_count")
  public int commentCount;
  @JSONField(name = "content_id")
  public int contentId;
  @JSONField(name = "created_by")
  public UserInfo createBy;
  @JSONField(name = "episode_id")
  public int episodeId;
  @JSONField(name = "image_url")
  public String imageUrl;
  @JSONField(name = "label_valid")
  public boolean labelValid;
  @JSONField(name = "users")
  public List<UserInfo> users;
  @JSONField(name = "id")
  public int id;
  @JSONField(name = "name")
  public String name;

  public TopicTag() {
    super();
    // The name starts as empty text, so formatTag returns an empty string until a name is set.
    this.name = "";
    return;
  }

  public String formatTag() {
    String tag;
    // TextUtils.isEmpty covers both null and empty names, so "" gives "" while "news" gives
    // "#news#".
    if (TextUtils.isEmpty(this.name)) {
      tag = "";
    } else {
      Object[] args = new Object[1];
      args[0] = this.name;
      tag = String.format("#%s#", args);
    }

    return tag;
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    if(this == other) {
      result = true;
    } else {
      if(other != null) {
        Class otherClass = other.getClass();
        // Compares against TopicTag.class directly, so a subclass instance never equals a
        // TopicTag.
        if(TopicTag.class == otherClass) {
          TopicTag otherTag = (TopicTag)other;
          if((this.id == otherTag.id) && (this.contentId == otherTag.contentId)) {
            result = this.episodeId == otherTag.episodeId ? true : false;
            return result;
          }
        }
      }

      result = false;
    }

    return result;
  }

  @Override
  public int hashCode() {
    // Hashes the same three ids that equals compares, so tags that are equal always hash alike.
    return Objects.hash(Integer.valueOf(this.id),
                        Integer.valueOf(this.contentId),
                        Integer.valueOf(this.episodeId));
  }
}
