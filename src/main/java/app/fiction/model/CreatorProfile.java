/*
 * Serializable JSON model of a creator profile: user id, name, image, content count, follower
 * count, click target, name colour and medal list.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.core2.BannerAd2;
import app.model4.UserInfo;

import java.io.Serializable;
import java.util.List;

public class CreatorProfile implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "user_id")
    public long userId;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "content_count")
    public int contentCount;
    /**
     * A long, read from followers_count.
     */
    @JSONField(name = "followers_count")
    public long fansCount;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "name_color")
    public UserInfo.NameColor nameColor;
    @JSONField(name = "medals")
    public List<BannerAd2> medals;
}
