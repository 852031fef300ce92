/*
 * Maps a task list reply: fastjson puts the "data" array into allTasks, while dailyTasks,
 * promptTasks and needScrollPromptTasksToMiddle have no JSON key and start empty or false, so they
 * hold only what code assigns after parsing. Each TaskItem carries points, completion counts,
 * double-points values and link details, and isEligibleType tests its type code.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.BaseResponse;

public class TaskListResponse extends BaseResponse {
    @JSONField(name = "user_level")
    public int userLevel;

    /**
     * The Java name differs from the JSON key: "data" binds here, and no field is named data.
     */
    @JSONField(name = "data")
    public ArrayList<TaskItem> allTasks = new ArrayList<>();
    public List<TaskItem> dailyTasks = new ArrayList<>();

    public List<TaskItem> promptTasks = new ArrayList<>();

    public boolean needScrollPromptTasksToMiddle = false;

    @JSONField(name = "level_addition_caption")
    public String levelAdditionCaption;

    @JSONField(name = "caption_red")
    public String captionRed;

    @JSONField(name = "exchange_click_url")
    public String exchangeClickUrl;


    public static class TaskItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "status_for_user")
        public int statusForUser;
        @JSONField(name = "level_limit")
        public int levelLimit;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "link")
        public String link;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "points")
        public int points;
        @JSONField(name = "weight")
        public int weight;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "icon_url")
        public String icon;
        @JSONField(name = "online_time")
        public int onlineTime;
        @JSONField(name = "used_points")
        public int usedPoints;
        @JSONField(name = "max_completed_count")
        public int maxCompletedCount;
        @JSONField(name = "current_completed_count")
        public int currentCompletedCount;
        @JSONField(name = "addition_points")
        public int levelAdditionPoints;
        @JSONField(name = "condition")
        public int condition;
        @JSONField(name = "continueTime")
        public long continueTime;
        /**
         * Defaults to true, so a task whose JSON omits is_internal_link reads as internal.
         */
        @JSONField(name = "is_internal_link")
        public boolean isInternalLink = true;
        @JSONField(name = "is_only_once")
        public boolean isOnlyOnce;
        /**
         * progress is transient and, like conditionIncrement and usedPointsSubCondition, has no
         * JSON key, so all three start at 0 after parsing.
         */
        public transient int progress;
        public int conditionIncrement;
        public int usedPointsSubCondition;
        @JSONField(name = "wall_ad_key")
        public String wallAdKey;

        @JSONField(name = "is_points_double")
        public boolean is_points_double;
        @JSONField(name = "points_double_message")
        public String pointsDoubleMessage;
        @JSONField(name = "point_double_reward")
        public int pointDoubleReward;
        @JSONField(name = "content_id")
        public int contentId;
        public boolean isRewarded;

        /**
         * True only for type codes 2, 3 and 14: a task with type 3 passes, one with type 4 does
         * not.
         */
        public boolean isEligibleType() {
            return (type == 2 || type == 3 || type == 14);
        }
    }
}
