package app.task.intent;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

import mobi.renvitec.module.base.models.BackgroundMusicData;
import mobi.renvitec.module.base.models.SoundEffectData;

/**
 * One audio recording draft. The cache stores it as a CachedRecord row; the sound effects, the
 * background music and the upload info travel as JSON strings beside their parsed objects.
 */
public class AudioRecordModel implements Serializable {
    /** The record's cache key; uploads and deletes are addressed by it. */
    public String taskId;
    public String localFilePath;
    public String filePath;
    public String coverFilePath;
    public String remoteUrl;
    public String scene;
    public String tag;
    /** Whole seconds. */
    public int duration;
    /** Id of the user the record belongs to. */
    public String remoteKey;
    /** Upload token for remoteKey, filled when the record is loaded; not stored. */
    public String remoteFileKey;
    public String note;
    public String source;
    public String uploadInfoJson;
    public String soundEffectsJson;
    public String backgroundMusicJson;

    public transient AudioUploadInfo uploadInfo;
    public transient List<SoundEffectData> soundEffects;
    public transient BackgroundMusicData backgroundMusic;

    /** Upload state for the draft list: 2 done, -1 failed, else the cache's status. */
    public transient int uploadStatus;
    /** Upload progress in percent while the upload runs. */
    public transient int retryCount;

    /** The parsed sound effects, read from soundEffectsJson the first time they are asked for. */
    public List<SoundEffectData> getSoundEffects() {
        if (soundEffects == null && soundEffectsJson != null && !soundEffectsJson.isEmpty()) {
            soundEffects = JSON.parseArray(soundEffectsJson, SoundEffectData.class);
        }
        return soundEffects;
    }

    /** The parsed background music, read from backgroundMusicJson the first time it is asked for. */
    public BackgroundMusicData getBackgroundMusic() {
        if (backgroundMusic == null && backgroundMusicJson != null && !backgroundMusicJson.isEmpty()) {
            backgroundMusic = JSON.parseObject(backgroundMusicJson, BackgroundMusicData.class);
        }
        return backgroundMusic;
    }

    /** What the recording is for: the audio work and episode and how they are shown. */
    public static class AudioUploadInfo implements Serializable {
        public long audioId;
        public long episodeId;
        public String imageUrl;
        public String title;
        public String subTitle;
        public String authorName;
        public String qiniuKey;
    }
}
