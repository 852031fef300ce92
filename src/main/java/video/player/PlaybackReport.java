/*
 * Serializable record of one playback attempt whose toString renders it as JSON with fastjson,
 * using the snake_case name from each JSONField annotation rather than the Java field name, so
 * contentId is written as content_id.
 */
package video.player;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaybackReport implements Serializable {

    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "episode_id")
    public int episodeId;
    /**
     * 链接
     */
    @JSONField(name = "url")
    public String url;
    /**
     * 定义
     */
    @JSONField(name = "definition_type")
    public int definitionType;
    /**
     * 是否备份链接
     */
    @JSONField(name = "is_backup")
    public boolean isBackup;
    /**
     * 是否超时
     */
    @JSONField(name = "timeout")
    public boolean timeout;
    /**
     * 播放首帧
     */
    @JSONField(name = "time_first_frame")
    public long timeFirstFrame;
    /**
     * 开始
     */
    @JSONField(name = "time_start")
    public long timeStart;
    /**
     * 结束
     */
    @JSONField(name = "time_end")
    public long timeEnd;
    /**
     * 播放状态
     */
    @JSONField(name = "status")
    public ArrayList<String> status = new ArrayList<>();

    @JSONField(name = "resumed")
    public boolean resumed;

    @JSONField(name = "paused")
    public boolean paused;

    /**
     * Serializes the current field values on each call, so the text changes as the report is
     * filled in; status starts as an empty list, so it is written as an empty array.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
