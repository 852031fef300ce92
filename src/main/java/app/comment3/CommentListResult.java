/*
 * Response for a content item's comment listing: the content with its author, topic tags under
 * "data", admin links, and `nextPage` and `totalCount` for paging.
 */
package app.comment3;

import app.callbacks3.BaseResponse;
import app.model4.BannerItem;
import app.model4.TopicTag;
import app.model4.UserInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CommentListResult extends BaseResponse {
    @JSONField(name = "admin_click_url")
    public String adminClickUrl;
    @JSONField(name = "base_admin_click_url")
    public String baseAdminClickUrl;
    @JSONField(name = "content")
    public CommentWithAuthor content;
    @JSONField(name = "data")
    public List<TopicTag> data;
    @JSONField(name = "next_page")
    public int nextPage;
    @JSONField(name = "total_count")
    public int totalCount;

    /**
     * Adds the author's profile to the banner-style content item so the header can show who
     * created it.
     */
    public static class CommentWithAuthor extends BannerItem {
        @JSONField(name = "author")
        public UserInfo author;
    }
}
