/*
 * Models a user level response: current exp, level number and name, and a small badge with its
 * size. It also carries images and a click url for gaining exp, a help dialog and a list of
 * per-level cards. Field names differ from the JSON keys, so each JSONField name is what must
 * match the server data.
 */
package app.level;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class UserLevelInfo extends BaseResponse {

  @JSONField(name = "data")
  public List<LevelItem> data;
  @JSONField(name = "exp")
  public int exp;
  @JSONField(name = "gain_exp_image")
  public String levelUpDescImage;
  @JSONField(name = "gain_exp_click_url")
  public String levelUpGuideClickUrl;
  @JSONField(name = "background_image_url")
  public String backgroundImageUrl;
  @JSONField(name = "level")
  public int userLevel;
  @JSONField(name = "small_badge")
  public String userLevelBadge;
  /**
   * Width and height arrive as plain ints beside the badge image url; a missing key leaves them at
   * 0.
   */
  @JSONField(name = "small_badge_width")
  public int userLevelBadgeWidth;
  @JSONField(name = "small_badge_height")
  public int userLevelBadgeHeight;
  @JSONField(name = "level_name")
  public String levelName;
  @JSONField(name = "help_info")
  public HelpInfo helpInfo;


  public static class HelpInfo implements Serializable {
    public String title;
    public String description;
    @JSONField(name = "button_text")
    public String buttonText;
    @JSONField(name = "click_url")
    public String clickUrl;
  }

  public static class LevelItem implements Serializable {

    @JSONField(name = "level")
    public int level;
    /**
     * needExpDesc, startLevel and endLevel are strings, while level, startExp, currentExp and
     * totalExp are ints, so any code that uses the string fields as numbers has to parse them.
     */
    @JSONField(name = "need_exp")
    public String needExpDesc;
    @JSONField(name = "badge")
    public String badge;
    @JSONField(name = "theme_color1")
    public String cardStartColor;
    @JSONField(name = "theme_color2")
    public String cardEndColor;
    @JSONField(name = "background_url")
    public String headerBackgroundUrl;
    @JSONField(name = "start_level")
    public String startLevel;
    @JSONField(name = "end_level")
    public String endLevel;
    @JSONField(name = "progress_rate")
    public int progress;
    @JSONField(name = "level_tips")
    public String levelTips;
    @JSONField(name = "start_exp")
    public int startExp;
    @JSONField(name = "current_exp")
    public int currentExp;
    @JSONField(name = "total_exp")
    public int totalExp;
  }
}
