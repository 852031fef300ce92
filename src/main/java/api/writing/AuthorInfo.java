/*
 * Maps an author profile reply. Profile, contact and payout fields sit in the nested AuthorData
 * under data. Name verification, editor, group chat, floating item and links sit beside data at
 * the top level of the reply. Each field is filled from the JSON key named in its JSONField. Keys
 * absent from the JSON leave objects null and primitives at zero or false.
 */
package api.writing;

import app.callbacks3.BaseResponse;
import app.core2.BannerAd2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AuthorInfo extends BaseResponse {

    @JSONField(name = "data")
    public AuthorData data;

    public static class AuthorData implements Serializable {
        @JSONField(name = "contact_number")
        public String contactNumber;

        @JSONField(name = "email")
        public String email;

        @JSONField(name = "author_name")
        public String authorName;

        @JSONField(name = "image_url")
        public String imageUrl;

        /**
         * The JSON key is city, not author_city; the value is an int code rather than a name, and
         * so is authorCountry.
         */
        @JSONField(name = "city")
        public int authorCity;
        @JSONField(name = "author_country")
        public int authorCountry;

        @JSONField(name = "author_achievement_click_url")
        public String authorAchievementClickUrl;

        @JSONField(name = "author_level_click_url")
        public String authorLevelClickUrl;

        @JSONField(name = "author_days")
        public int authorDays;
        /**
         * Medal entries reuse the BannerAd2 model rather than a type of their own.
         */
        @JSONField(name = "medals")
        public List<BannerAd2> medals;
        @JSONField(name = "paypal")
        public String paypal;

        @JSONField(name = "bank_account_name")
        public String bankAccountName;

        @JSONField(name = "bank_account_number")
        public String bankAccountNumber;

        @JSONField(name = "bank_name")
        public String bankName;

        @JSONField(name = "bank_branch_name")
        public String bankBranchName;

        @JSONField(name = "bank_swift_code")
        public String bankSwiftCode;

        @JSONField(name = "zalo")
        public String zalo;

        @JSONField(name = "whatsapp")
        public String whatsapp;

        @JSONField(name = "facebook")
        public String facebook;

        /**
         * Both allow flags arrive as strings, not booleans, so callers compare text instead of
         * testing true or false.
         */
        @JSONField(name = "allow_paypal")
        public String allowPaypal;
        @JSONField(name = "allow_bank")
        public String allowBank;
        @JSONField(name = "has_contract")
        public boolean hasContract;
        /**
         * Nested room object with its own name, link and image; null when the key is absent.
         */
        @JSONField(name = "write_room")
        public WriteRoom writeRoom;

        @JSONField(name = "avatar_box_url")
        public String avatarBoxUrl;
    }

    /**
     * Verification state of the author name. isAllow and nextRevisionDistance are primitives, so a
     * missing key reads as false and zero.
     */
    public static class NameVerify implements Serializable {
        /**
         * Boxed Integer, so a missing status stays null and can be told apart from a real zero,
         * unlike the int fields here.
         */
        @JSONField(name = "status")
        public Integer statusCode;
        @JSONField(name = "status_name")
        public String statusName;
        @JSONField(name = "author_name")
        public String authorName;
        @JSONField(name = "is_allow")
        public boolean isAllow;
        @JSONField(name = "next_revision_distance")
        public int nextRevisionDistance;
    }

    /**
     * Read from author_name_verify at the top level of the reply, not from inside data.
     */
    @JSONField(name = "author_name_verify")
    public NameVerify authorNameVerifyModel;

    @JSONField(name = "invalid_email_hint")
    public String invalidEmailHint;

    @JSONField(name = "edit_url")
    public String editUrl;

    @JSONField(name = "withdrawal_history_url")
    public String withdrawalHistoryUrl;

    @JSONField(name = "group_chat")
    public GroupChat groupChat;

    /**
     * Floating image entry; imageWidth and imageHeight are ints that default to zero when the
     * reply omits them.
     */
    @JSONField(name = "float_item")
    public FloatItem floatItem;

    /**
     * Primitive flag, so it is false when the key is missing.
     */
    @JSONField(name = "need_update_info")
    public boolean needUpdateInfo;

    @JSONField(name = "editor")
    public Editor editor;

    public static class Editor implements Serializable {
        @JSONField(name = "contact_click_url")
        public String clickUrl;

        @JSONField(name = "nickname")
        public String nickName;

        @JSONField(name = "image_url")
        public String imageUrl;
    }


    public static class GroupChat implements Serializable {
        @JSONField(name = "sub_title")
        public String subTitle;

        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class FloatItem implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "image_width")
        public int imageWidth;

        @JSONField(name = "image_height")
        public int imageHeight;
    }

    public static class WriteRoom implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "image_url")
        public String imageUrl;

    }
}
