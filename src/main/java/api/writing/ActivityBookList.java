/*
 * Models one page of a writing-activity book list. fastjson fills the activity-level fields and
 * the data list of BookItem entries. The PagedResponse overrides hand that list out and decide
 * from the inherited nextPage whether another page exists. Each BookItem carries a book's display,
 * statistics, contract, category and notice fields, and its formatScore turns the float score into
 * display text. ContentSyncResponse reuses BookItem and its EditorInfo for a single book. Keys
 * come from the JSONField names, so Java field names can change without touching the wire format.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PagedResponse;
import mobi.renvitec.common.models.CommonActionModel;

@JSONType
public class ActivityBookList extends PagedResponse<ActivityBookList.BookItem> {

    @JSONField(name = "has_competition")
    public boolean hasCompetition;
    @JSONField(name = "activity_id")
    public int activityId;
    @JSONField(name = "current_month_time_range")
    public String currentMonthTimeRange;
    @JSONField(name = "items_count_per_page")
    public int countPerPage;
    @JSONField(name = "content_char_count")
    public int charCount;
    /**
     * Declared with its own key so fastjson fills a list typed as BookItem, and getData hands out
     * this same field.
     */
    @JSONField(name = "data")
    public List<BookItem> data;


    /**
     * Returns the list instance fastjson filled, or null when the reply carried no data key.
     */
    @Override
    public List getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }

    /**
     * One book row, bound key by key through JSONField. When a key is absent from the reply, the
     * matching field keeps its Java default: null, 0 or false.
     */
    public static class BookItem implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "custom_cover_url")
        public String customCoverUrl; // 自定义封面
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "total_char_count")
        public int totalCharCount;
        @JSONField(name = "score")
        public float score;
        @JSONField(name = "episode_count")
        public int episodeCount;
        @JSONField(name = "current_month_update_days")
        public int updateDays;
        @JSONField(name = "current_month_update_word_count")
        public int updateWordCount;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "qa_click_url")
        public String qaClickUrl;
        @JSONField(name = "status_name")
        public String statusName;
        @JSONField(name = "status_name_color")
        public String statusNameColor;
        @JSONField(name = "status_action")
        public CommonActionModel statusAction;//点击操作
        @JSONField(name = "gender")
        public int gender;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "is_end")
        public boolean isEnd;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "watch_count")
        public int watchCount;
        @JSONField(name = "like_count")
        public int likeCount;
        @JSONField(name = "favorite_count")
        public int favoriteCount;
        @JSONField(name = "comment_count")
        public int commentCount;
        /**
         * Stays null when the reply lacks sensitive_tips, unlike genres.
         */
        @JSONField(name = "sensitive_tips")
        public List<String> sensitiveTips;
        @JSONField(name = "new_feedback")
        public boolean newFeedback;
        @JSONField(name = "new_feedback_message")
        public String newFeedbackMessage;
        @JSONField(name = "grade_image_url")
        public String gradeImageUrl;
        @JSONField(name = "grade_click_url")
        public String gradeClickUrl;
        @JSONField(name = "feedback_url")
        public String feedbackUrl;
        @JSONField(name = "image_path")
        public String imagePath;
        @JSONField(name = "popular_count")
        public long popularCount;
        @JSONField(name = "contract_notice")
        public String contractNotice;
        @JSONField(name = "contract_notice_bubble")
        public String contractNoticeBubble;
        @JSONField(name = "contract_notice_bubble_ps")
        public String contractNoticeBubblePs;
        /**
         * Holds is_contract_open as an int rather than a boolean, so code compares it as a number.
         */
        @JSONField(name = "is_contract_open")
        public int contractOpenState;
        @JSONField(name = "contract_status")
        public int contractStatus;
        @JSONField(name = "contract_url")
        public String contractUrl;
        @JSONField(name = "contract_status_name")
        public String contractStatusName;//签约状态
        @JSONField(name = "contract_status_color")
        public String contractStatusColor;//签约状态颜色
        @JSONField(name = "allow_update_original_language")
        public boolean allowUpdateOriginalLanguage;//是否允许更新原著语种
        @JSONField(name = "original_language")
        public int originalLanguage;
        @JSONField(name = "is_lock_category")
        public boolean isLockCategory; //分类是否被锁定
        @JSONField(name = "is_lock_cover")
        public boolean isLockCover;//封面是否被锁定
        @JSONField(name = "category_id")
        public int categoryId; //作品分类id
        @JSONField(name = "category_path")
        public String categoryPath;//作品分类路径
        @JSONField(name = "online_click_url")
        public String onlineClickUrl;
        @JSONField(name = "online_char_count")
        public int onlineCharCount;
        @JSONField(name = "meet_the_requirements")
        public boolean meetRequirements;
        @JSONField(name = "notices")
        public List<NoticeLink> noticeList;
        @JSONField(name = "invitation_notice")
        public String invitationNotice;
        /**
         * Starts as an empty list, so a reply without a genres key leaves an empty list instead of
         * null.
         */
        @JSONField(name = "genres")
        public ArrayList<WorkDetailResult.Genre> genres = new ArrayList<>();
        @JSONField(name = "tag_name")
        public String tagName;
        @JSONField(name = "content_id_online")
        public int contentIdOnline;
        @JSONField(name = "custom_tags")
        public ArrayList<String> customTags; //标签
        @JSONField(name = "topic_tag")
        public CategoryTag topicTag; //专题


        /**
         * Neither field has a JSONField, so fastjson binds them by their plain names id and name.
         */
        public static class CategoryTag implements Serializable {
            public int id;
            public String name;
        }


        /**
         * One entry of the notices list: a title with its click URL.
         */
        public static class NoticeLink implements Serializable {
            @JSONField(name = "title")
            public String title;
            @JSONField(name = "click_url")
            public String clickUrl;
        }

        /**
         * Not referenced inside BookItem itself; ContentSyncResponse uses it for its editor field.
         */
        public static class EditorInfo implements Serializable {
            @JSONField(name = "id")
            public int id;
            @JSONField(name = "nickname")
            public String nickName;
            @JSONField(name = "image_url")
            public String imageUrl;
            @JSONField(name = "contact_click_url")
            public String contactClickUrl;
        }


        /**
         * Formats with pattern 0.#, giving at most one decimal with a trailing zero dropped and
         * the default locale's separator. For example, 8.0 gives "8" and 7.56 gives "7.6".
         */
        public String formatScore() {
            try {
                return new DecimalFormat("0.#").format(score);
            } catch (Exception e) {

            }
            // Reached only when formatting throws.
            return "0";
        }
    }
}
