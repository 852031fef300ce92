/*
 * Display limits parsed from the config JSON: SuggestTrigger multiplies interval and cycle by 1000
 * and caps the shows per cycle, and EpisodeTrigger checks the episode count.
 */
package lorrefen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SuggestConfig implements Serializable {

    @JSONField(name = "cycle_time")
    public long cycle;

    @JSONField(name = "cycle_num")
    public int maxCountInCycle;

    @JSONField(name = "episode_count_compare")
    public String opCompare;

    @JSONField(name = "episode_count")
    public int episodeCount;

    @JSONField(name = "interval_time")
    public long interval;

}
