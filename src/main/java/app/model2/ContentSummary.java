/*
 * Summary fields shared by AudioContentListResponse.PagedItem and EpisodeListResponse.EpisodeList,
 * so a change here alters both payloads.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ContentSummary implements Serializable {

    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "online_status")
    public int onlineStatus;
    @JSONField(name = "grade_subscript")
    public int gradeSubscript;
    @JSONField(name = "tags")
    public List<String> tags;
    /**
     * Bound from data_stat, the same list shape that each EpisodeItem also carries.
     */
    @JSONField(name = "data_stat")
    public List<StatisticItem> statisticData;
}
