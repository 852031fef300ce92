/*
 * One statistic entry with a type string, its count and last-day trend and change values, listed
 * by ContentSummary and EpisodeListResponse.EpisodeItem.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StatisticItem implements Serializable {

    @JSONField(name = "type")
    public String type;
    @JSONField(name = "count")
    public int count;
    @JSONField(name = "last_day_trend")
    public int lastDayTrend;
    @JSONField(name = "last_day_change")
    public int lastDayChange;
}
