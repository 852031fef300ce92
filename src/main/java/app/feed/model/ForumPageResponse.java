/*
 * Pages through forum items: fastjson fills data from "data", getData hands that list to the
 * PagedResponse base, and hasMore reports further pages while nextPage, a field inherited from the
 * base, is above zero.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PagedResponse;
import app.core2.UserManager;
import app.model4.Topic2;

public class ForumPageResponse extends PagedResponse<ForumPageResponse.ForumItem> {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "data")
    public ArrayList<ForumItem> data;
    @JSONField(name = "items_count_per_page")
    public int itemCount;

    @Override
    public List<ForumItem> getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // A nextPage of 0 or less ends paging; e.g. 3 means more pages remain.
        return nextPage > 0;
    }

    public static class ForumItem extends Topic2 {
        @JSONField(name = "is_admin")
        public boolean isAdmin;
        @JSONField(name = "show_at_left_side")
        public boolean showAtLeftSide;
        @JSONField(name = "recent_post_created_at")
        public long recentPostCreateTime;
        @JSONField(name = "owner_id")
        public long ownerId;

        /**
         * Same owner check as ForumInfoResponse.ForumDetail: an owner id of 0 never matches.
         */
        public boolean isOwner() {
            return this.ownerId != 0 && UserManager.getUserId() == this.ownerId;
        }
    }
}
