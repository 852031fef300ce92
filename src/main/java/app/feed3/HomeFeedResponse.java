/*
 * Maps a JSON feed response onto public fields for fastjson: each @JSONField name binds one JSON
 * key to the field below it, and the nested classes mirror the nested objects. A response holds
 * login and author flags, the user id, one header config and a list of sections, and each section
 * carries up to four item lists (authors, works, comments, events) beside its id, name and type
 * number. Keys missing from the JSON leave primitives at 0 or false and references at null, so
 * readers must null-check every list and nested object.
 */
package app.feed3;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class HomeFeedResponse extends BaseResponse {
   @JSONField(
      name = "is_login"
   )
   public boolean isLogin;
   @JSONField(
      name = "is_author"
   )
   public boolean isAuthor;
   /**
    * Stored as a long, so ids beyond the int range still fit; an absent key gives 0.
    */
   @JSONField(
      name = "user_id"
   )
   public long userId;
   /**
    * Null when the JSON has no config object, and then none of the header or banner values exist.
    */
   @JSONField(
      name = "config"
   )
   public HomeFeedResponse.FeedHeaderConfig headerConfig;
   /**
    * Sections in the order of the JSON array; null, not an empty list, when the key is absent.
    */
   @JSONField(
      name = "data"
   )
   public List<HomeFeedResponse.FeedSection> data;

   /**
    * Static nested so fastjson can create it without an outer instance. Like every nested type
    * here it is Serializable, so the whole tree can go through Java serialization as long as each
    * field stays a String, a primitive, a List or another Serializable type.
    */
   public static class FeedSection implements Serializable {
      @JSONField(
         name = "block_id"
      )
      public int blockId;
      @JSONField(
         name = "block_name"
      )
      public String blockName;
      /**
       * A plain number; nothing here ties its value to which of the four lists below is filled, so
       * each list must be checked on its own.
       */
      @JSONField(
         name = "block_type"
      )
      public int blockType;
      @JSONField(
         name = "authors"
      )
      public List<HomeFeedResponse.FeedSection.FeedAuthor> authors;
      @JSONField(
         name = "works"
      )
      public List<HomeFeedResponse.FeedSection.FeedWork> works;
      @JSONField(
         name = "comments"
      )
      public List<HomeFeedResponse.FeedSection.FeedSectionComment> comments;
      /**
       * Bound to the singular key event even though the field holds a list.
       */
      @JSONField(
         name = "event"
      )
      public List<HomeFeedResponse.FeedSection.FeedEvent> events;

      public static class FeedSectionComment implements Serializable {
         @JSONField(
            name = "id"
         )
         public int id;
         @JSONField(
            name = "item_id"
         )
         public int itemId;
         @JSONField(
            name = "name"
         )
         public String name;
         @JSONField(
            name = "describe"
         )
         public String describe;
         @JSONField(
            name = "like_count"
         )
         public int likeCount;
         /**
          * The annotation, not the field name, decides which key is read, so renaming the field
          * leaves parsing unchanged while editing the string changes the bound key.
          */
         @JSONField(
            name = "comment_cunt"
         )
         public int commentCount;
         /**
          * Kept as the raw string from the JSON; no date parsing happens here.
          */
         @JSONField(
            name = "comment_time"
         )
         public String commentTime;
         @JSONField(
            name = "comment"
         )
         public String commentContent;
         @JSONField(
            name = "image_url"
         )
         public String imageUrl;
         /**
          * The comment, work, event and author classes each declare their own weight; nothing here
          * sorts by it.
          */
         @JSONField(
            name = "weight"
         )
         public int weight;
         @JSONField(
            name = "click_url"
         )
         public String clickUrl;
         /**
          * The work the comment refers to, as a nested object; null when the key is absent.
          */
         @JSONField(
            name = "comment_work"
         )
         public HomeFeedResponse.FeedSection.FeedSectionComment.FeedCommentWork commentWork;

         public static class FeedCommentWork implements Serializable {
            @JSONField(
               name = "title"
            )
            public String title;
            @JSONField(
               name = "article_detail"
            )
            public String articleDetail;
            @JSONField(
               name = "image_url"
            )
            public String imageUrl;
            @JSONField(
               name = "author_name"
            )
            public String authorName;
         }
      }

      public static class FeedWork implements Serializable {
         @JSONField(
            name = "id"
         )
         public int id;
         @JSONField(
            name = "item_id"
         )
         public int itemId;
         @JSONField(
            name = "title"
         )
         public String title;
         @JSONField(
            name = "image_url"
         )
         public String imageUrl;
         @JSONField(
            name = "sub_image_url"
         )
         public String subImageUrl;
         @JSONField(
            name = "weight"
         )
         public int weight;
         @JSONField(
            name = "click_url"
         )
         public String clickUrl;
      }

      public static class FeedEvent implements Serializable {
         @JSONField(
            name = "describe"
         )
         public String describe;
         @JSONField(
            name = "image_url"
         )
         public String imageUrl;
         @JSONField(
            name = "weight"
         )
         public int weight;
         @JSONField(
            name = "click_url"
         )
         public String clickUrl;
      }

      /**
       * Shares the id, item_id, name, describe, image, weight and click keys with a comment, plus
       * a follow flag; each class declares its key names separately, so a change in one does not
       * reach the others.
       */
      public static class FeedAuthor implements Serializable {
         @JSONField(
            name = "id"
         )
         public int id;
         @JSONField(
            name = "item_id"
         )
         public int itemId;
         @JSONField(
            name = "name"
         )
         public String name;
         @JSONField(
            name = "describe"
         )
         public String describe;
         @JSONField(
            name = "image_url"
         )
         public String imageUrl;
         @JSONField(
            name = "weight"
         )
         public int weight;
         @JSONField(
            name = "click_url"
         )
         public String clickUrl;
         /**
          * False both when the user does not follow and when the key is missing.
          */
         @JSONField(
            name = "is_followed"
         )
         public boolean isFollowed;
      }
   }

   /**
    * Page-level header settings, kept apart from the per-section data list.
    */
   public static class FeedHeaderConfig implements Serializable {
      @JSONField(
         name = "header_bg_image"
      )
      public HomeFeedResponse.FeedHeaderConfig.FeedHeaderBgImage headerBgImage;
      @JSONField(
         name = "banner_img_url"
      )
      public String bannerImgUrl;
      @JSONField(
         name = "banner_click_url"
      )
      public String bannerClickUrl;
      @JSONField(
         name = "help_url"
      )
      public String helpClickUrl;

      public static class FeedHeaderBgImage implements Serializable {
         @JSONField(
            name = "image_url"
         )
         public String imageUrl;
         /**
          * Width and height are whole numbers and are 0 when the keys are missing.
          */
         @JSONField(
            name = "width"
         )
         public int width;
         @JSONField(
            name = "height"
         )
         public int height;
      }
   }
}
