/*
 * Serializable topic model that fastjson fills, carrying counts, flags, images and a nested record
 * of the current user's permissions. Two topics are equal when their id and name match, and
 * hashCode hashes the same pair. As a ContentCountObserver it reports its id as the count.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import app.util2.ContentCountObserver;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Topic2 implements Serializable, ContentCountObserver {

  @JSONField(name = "banner_image_url")
  public String bannerImageUrl;
  @JSONField(name = "is_excellent")
  public boolean isExcellent;
  @JSONField(name = "is_following")
  public boolean isFollowing;
  @JSONField(name = "name")
  public String name;
  @JSONField(name = "participant_count")
  public long participantCount;
  @JSONField(name = "preview_image_url")
  public String previewImageUrl;
  @JSONField(name = "user_topic_permissions")
  public TopicPermissions userTopicPermissions;
  @JSONField(name = "watch_count")
  public long watchCount;
  @JSONField(name = "id")
  public int id;

  @JSONField(name = "image_url")
  public String imageUrl;

  public Topic2() {
    super();
    return;
  }

  @Override
  public int count() {
    return this.id;
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    if(this == other) {
      result = true;
    } else {
      if(other != null) {
        Class ownClass = this.getClass();
        Class otherClass = other.getClass();
        // The classes must match exactly, so a subclass instance never equals a Topic2 with the
        // same id and name.
        if(ownClass == otherClass) {
          Topic2 otherTopic = (Topic2)other;
          // Objects.equals treats two null names as equal, so two topics with id 5 and no name
          // match.
          result = (this.id == otherTopic.id) && Objects.equals(this.name, otherTopic.name);
          return result;
        }
      }

      result = false;
    }

    return result;
  }

  @Override
  public int hashCode() {
    return Objects.hash(Integer.valueOf(this.id), this.name);
  }

  /**
   * Permissions held in one topic: a role number, a list of permission strings and the topic id,
   * each read from its snake_case key.
   */
  public static class TopicPermissions implements Serializable {
    @JSONField(name = "role")
    public int role;
    @JSONField(name = "permissions")
    public List<String> permissions;
    @JSONField(name = "topic_id")
    public int topicId;

    public TopicPermissions() {
      super();
      return;
    }
  }
}
