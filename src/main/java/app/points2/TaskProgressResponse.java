/*
 * Maps a task progress reply: "data" becomes a list of TaskRecord entries with timing values,
 * alongside wait_received_count and an events list kept as generic objects; isRecording and
 * episodeId on each record have no JSON key.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class TaskProgressResponse extends BaseResponse {

    @JSONField(name = "data")
    public ArrayList<TaskRecord> tasks = new ArrayList<>();

    @JSONField(name = "wait_received_count")
    public int waitReceivedCount;

    @JSONField(name = "events")
    public ArrayList<Object> events = new ArrayList<>();


    public static class TaskRecord implements Serializable {

        @JSONField(name = "id")
        public int id;

        @JSONField(name = "type")
        public int type;

        @JSONField(name = "status")
        public int status;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "link")
        public String link;

        @JSONField(name = "description")
        public String description;

        @JSONField(name = "status_for_user")
        public int statusForUser;

        @JSONField(name = "mark")
        public int mark;

        @JSONField(name = "content_id")
        public int contentId;

        /**
         * The JSON key online_time is renamed requireTime here.
         */
        @JSONField(name = "online_time")
        public int requireTime;

        @JSONField(name = "time_to_record_from")
        public long timeToRecordFrom;

        @JSONField(name = "continue_time")
        public long continueTime;

        @JSONField(name = "must_upload")
        public boolean is_must_upload;

        @JSONField(name = "is_internal_link")
        public boolean isInternalLink = true;

        @JSONField(name = "is_points_double")
        public boolean is_points_double;

        public boolean isRecording;

        public int episodeId;

        @Override
        public String toString() {
            // Joins id, continueTime, timeToRecordFrom and statusForUser with "+", so id 5,
            // continueTime 120, timeToRecordFrom 0 and status 1 print as "5+120+0+1".
            return id + "+" + continueTime + "+" + timeToRecordFrom + "+" + statusForUser;
        }
    }
}
