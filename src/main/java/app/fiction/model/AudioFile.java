/*
 * Serializable JSON model of one audio file of an audio episode: its main URL, alternative URLs,
 * file size and duration.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AudioFile implements Serializable {
    @JSONField(name = "backup_urls")
    public List<String> backupUrls;
    @JSONField(name = "audio_episode_id")
    public int audioEpisodeId;
    @JSONField(name = "file_size")
    public long fileSize;
    @JSONField(name = "file_url")
    public String fileUrl;
    @JSONField(name = "duration")
    public long duration;
}
