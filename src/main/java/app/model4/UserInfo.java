/*
 * Serializable user profile that fastjson fills from JSON: id, nickname, avatar images, follow
 * state, VIP level, medals, a conversation id, and a name colour pair held in the nested
 * NameColor.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import app.core2.BannerAd2;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

  @JSONField(name = "avatar_box_url")
  public String avatarBoxUrl;
  @JSONField(name = "id")
  public long id;
  @JSONField(name = "is_following")
  public boolean isFollowing;
  /**
   * Medals are held as BannerAd2 objects; the list starts null because the constructor does not
   * create it.
   */
  @JSONField(name = "medals")
  public ArrayList<BannerAd2> medals;
  @JSONField(name = "nickname")
  public String nickname;
  @JSONField(name = "vip_level")
  public int vipLevel;
  @JSONField(name = "name_color")
  public NameColor nameColor;
  /** The private conversation with this user, for friend lists that open the chat. */
  @JSONField(name = "conversation_id")
  public String conversationId;

  public @JSONField(name = "image_url")
  String imageUrl;

  public @JSONField(name = "original_image_url")
  String originalImageUrl;

  public UserInfo() {
    super();
    return;
  }

  /**
   * Start and end colour strings for a user's name, read from the start_color and end_color keys.
   */
  public static class NameColor implements Serializable {

    @JSONField(name = "end_color")
    public String endColor;
    @JSONField(name = "start_color")
    public String startColor;

    public NameColor() {
      super();
      return;
    }
  }
}
